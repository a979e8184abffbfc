/*
 * Binds one saved-location row to its icon, category text and address text. A row is normally
 * created with inflate, which inflates item_my_saved_locations and hands the result to bind. bind
 * wraps it with no component, and the constructors map the three views through sViewsWithIds and
 * cast them. The dirty flag only records whether a rebind is pending.
 */
package favouritebindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for item_my_saved_locations: no binding expressions; the saved location row's icon, category and address.
 */
public class ItemMySavedLocationsBinding extends ViewDataBinding {

    /**
     * Slots 1 to 3 here match the three casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.categoryIcon, 1);
        sViewsWithIds.put(R.id.categoryText, 2);
        sViewsWithIds.put(R.id.addressText, 3);
    }

    public final ImageView categoryIcon;
    public final TextView categoryText;
    public final TextView addressText;

    /**
     * -1 counts as pending; executeBindings sets it to 0 and invalidateAll sets it back to 1.
     */
    private long mDirtyFlags = -1;

    public ItemMySavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 4 is the array size: three views in slots 1 to 3, plus slot 0, which no field reads.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ItemMySavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, 0);
        categoryIcon = (ImageView) bindings[1];
        categoryText = (TextView) bindings[2];
        addressText = (TextView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Returns true for any id without storing anything.
        return true;
    }

    @NonNull
    public static ItemMySavedLocationsBinding bind(@NonNull View view) {
        return new ItemMySavedLocationsBinding(null, view);
    }

    @NonNull
    public static ItemMySavedLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // row, and that returned view is what bind receives. When it is false, the row alone is
        // bound and parent only supplies its layout params.
        return bind(inflater.inflate(R.layout.item_my_saved_locations, parent, attachToParent));
    }
}
