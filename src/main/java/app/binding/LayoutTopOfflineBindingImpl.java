/*
 * Concrete binding for the offline banner layout: it maps the layout's views once on construction,
 * clears the root's tag and then keeps one dirty flag, which executeBindings clears because there
 * is nothing to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no expressions over a single root view.
 */
public class LayoutTopOfflineBindingImpl extends LayoutTopOfflineBinding {

    private long mDirtyFlags = -1;

    public LayoutTopOfflineBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of one slot, which the private
        // constructor reads back as the view whose tag it clears.
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private LayoutTopOfflineBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0);
        ((View) bindings[0]).setTag(null);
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
        // The flag is raised under the lock before the rebind is scheduled, so executeBindings
        // later finds it set and clears it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
