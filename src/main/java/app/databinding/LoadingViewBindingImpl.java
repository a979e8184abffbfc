/*
 * Builds the concrete binding for the loading layout. The table puts four ids in slots 1 to 4,
 * mapBindings fills a 5-slot array from the root's tree, and the private constructor passes the
 * root and those four views to the base constructor. Dirty-flag handling works the same way as in
 * the car-details binding: invalidateAll sets a bit and requests a rebind, and executeBindings
 * only clears it.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoadingViewBindingImpl extends LoadingViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(res.ViewIds.subtitleText, 1);
        sViewsWithIds.put(res.ViewIds.titleText, 2);
        sViewsWithIds.put(res.ViewIds.progressBar, 3);
        sViewsWithIds.put(res.ViewIds.dividerView, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start, before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public LoadingViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 5 covers root slot 0 plus the four mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoadingViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Here slot 0, the root, is passed to the base class as loadingRoot, so no separate
        // private root field is needed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.loadingRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x1; any nonzero value reports a pending pass until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id and stores nothing, since this binding has no variable field
        // to set.
        return true;
    }
}
