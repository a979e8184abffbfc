/*
 * Concrete list dialog binding. A static table gives twelve view ids slots 1 to 12, and
 * mapBindings fills a 13-slot array from the root view, with slot 0 for the root RelativeLayout.
 * The private constructor casts each slot into the field order of ListDialogBinding. The layout
 * declares no variables, so binding state is one dirty bit that invalidateAll sets and
 * executeBindings clears.
 */
package app.ui.binding;

import app.carpark.state.IdRes;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListDialogBindingImpl extends ListDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes the private constructor reads.
        sViewsWithIds.put(IdRes.iconImage, 1);
        sViewsWithIds.put(IdRes.contentLayout, 2);
        sViewsWithIds.put(IdRes.footerText, 3);
        // The view with id summaryText takes slot 4, which the constructor passes on as
        // subtitleText.
        sViewsWithIds.put(IdRes.summaryText, 4);
        sViewsWithIds.put(IdRes.titleText, 5);
        sViewsWithIds.put(IdRes.scrollContainer, 6);
        sViewsWithIds.put(IdRes.thirdList, 7);
        sViewsWithIds.put(IdRes.secondList, 8);
        sViewsWithIds.put(IdRes.firstList, 9);
        sViewsWithIds.put(IdRes.actionButton, 10);
        sViewsWithIds.put(IdRes.frameContainer, 11);
        sViewsWithIds.put(IdRes.progressBar, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    
    public ListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot, 12, plus one for the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field type, so a view of another class under one of these ids
        // would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag(root) records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A rebind is pending from construction until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and asks for a binding pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones start value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled, and nothing is stored.
        return true;
    }
}
