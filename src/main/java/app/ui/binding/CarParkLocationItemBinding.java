/*
 * Binds item_rent_location rows through data binding. inflate goes through DataBindingUtil, which
 * builds this class, and the constructor collects the row's views with mapBindings. sViewsWithIds
 * tells mapBindings which view id lands in which slot of the bindings array, and slot 0 is the
 * root. No variables are bound, so executeBindings only clears the dirty flag that invalidateAll
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.carpark.state.IdRes;
import app.carpark.state.LayoutRes;

/**
 * Binding for item_rent_location, one location row: a clickable frame holding the row's compose content.
 */
public class CarParkLocationItemBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 must match the casts in the private constructor; swapping them would cast
        // each view to the other's type.
        sViewsWithIds.put(IdRes.vgLocationItem, 1);
        sViewsWithIds.put(IdRes.composeView, 2);
    }

    @NonNull
    public final FrameLayout vgLocationItem;
    @NonNull
    public final ComposeView composeView;

    private long mDirtyFlags = -1;

    public CarParkLocationItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 3 is the array size: the root in slot 0 plus the two mapped views.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private CarParkLocationItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.vgLocationItem = (FrameLayout) bindings[1];
        this.composeView = (ComposeView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so data binding can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CarParkLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutRes.item_rent_location, root, attachToRoot);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id though the layout declares no variables, so a caller's
        // setVariable reports success and changes nothing.
        return true;
    }
}
