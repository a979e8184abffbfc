/*
 * Shows or hides the error layout's root depending on whether an error is set. setError stores the
 * error, raises a dirty bit and requests a rebind. The base class later runs executeBindings,
 * which makes the root VISIBLE for a non-null error and GONE for null.
 */
package designbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui3.GetgoError;
import common.ErrorLayoutBinding;

/**
 * Binding for layout_error: shown while an error is set, hidden without one.
 */
public class LayoutErrorBinding extends ErrorLayoutBinding {

    private long mDirtyFlags = -1;

    public LayoutErrorBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setError(@Nullable GetgoError error) {
        this.error = error;
        synchronized (this) {
            // Any nonzero flag counts as pending; this sets bit 2, while invalidateAll writes 1.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        getRoot().setVisibility(error != null ? View.VISIBLE : View.GONE);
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
        // setVariable does not reach setError, so the error, and with it the visibility, changes
        // only through setError.
        return true;
    }
}
