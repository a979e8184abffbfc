/*
 * The constructor tags the root, passes zero observed fields to the superclass and marks itself
 * dirty. The dirty flag is the only state: invalidateAll sets it and asks for a rebind, and
 * executeBindings merely clears it, since there is nothing to write to the views.
 */
package accountbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_about_app. The layout has no binding expressions and no views read by id.
 */
public class AboutAppBinding extends ViewDataBinding {

    /**
     * -1 sets every bit, so the binding counts as pending from the start; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1;

    public AboutAppBinding(@Nullable DataBindingComponent component, @NonNull View root) {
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
        // Every id is reported as handled, but the value is dropped, because no expression could
        // read it.
        return true;
    }
}
