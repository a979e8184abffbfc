/*
 * Exposes the four views of the paging footer, found once by id, and binds no values. The public
 * constructor has the library walk the view tree into a five-slot array. The private constructor
 * casts slots 1 to 4 into the fields. inflate creates the layout through DataBindingUtil so the
 * same constructor path runs. A dirty-flag word under the instance lock only tracks whether a
 * rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.carpark.state.IdRes;
import app.carpark.state.LayoutRes;

/**
 * Binding for load_state_location, the paging footer: error text with retry, and a progress bar.
 */
public class LocationItemBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.vgError, 1);
        sViewsWithIds.put(IdRes.tvError, 2);
        sViewsWithIds.put(IdRes.btnRetry, 3);
        sViewsWithIds.put(IdRes.progressBar, 4);
    }

    @NonNull
    public final LinearLayout vgError;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * At -1 every bit is set, so a rebind is pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public LocationItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private LocationItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.vgError = (LinearLayout) bindings[1];
        this.tvError = (TextView) bindings[2];
        this.btnRetry = (Button) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Clears the root's tag in slot 0 first, then stores this binding in it so the library can
        // look the binding up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id makes the library pick the binding class, and the result is cast to
        // LocationItemBinding. A layout bound to a different class fails with a
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, LayoutRes.load_state_location, root, attachToRoot);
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
        // Accepts any variable id and discards the value, because the layout reads none.
        return true;
    }
}
