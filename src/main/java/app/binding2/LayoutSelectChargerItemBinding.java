/*
 * Binds one charger row through the data binding base class. The constructor finds the name text,
 * icon, new marker and divider from the row root, registers itself on the root and marks itself
 * dirty. executeBindings only clears that flag, because nothing else is bound.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_select_charger_item. The layout has no binding expressions and no views read by id.
 */
public class LayoutSelectChargerItemBinding extends ViewDataBinding {

    /**
     * Set to -1 so the row is pending from creation. invalidateAll sets it to 1 and
     * executeBindings sets it to 0, each under the binding's lock.
     */
    private long mDirtyFlags = -1;

    public final android.widget.TextView tvName;
    public final android.widget.ImageView ivIconDialog;
    public final View ivNew;
    public final View divider;

    /**
     * Inflation goes through DataBindingUtil with the layout id from refueling.LayoutIds, so the
     * library maps that id to its binding class. The generic result is returned as this type, and
     * attach is passed on unchanged.
     */
    public static LayoutSelectChargerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, refueling.LayoutIds.layout_select_charger_item, parent, attach);
    }

    public LayoutSelectChargerItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        tvName = root.findViewById(sg.bravetor.booking.R.id.tvName);
        ivIconDialog = root.findViewById(sg.bravetor.booking.R.id.ivIconDialog);
        ivNew = root.findViewById(sg.bravetor.booking.R.id.ivNew);
        divider = root.findViewById(sg.bravetor.booking.R.id.divider);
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

    /**
     * Returns true for every id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
