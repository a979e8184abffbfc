/*
 * Builds the home list binding. The public constructor has ViewDataBinding.mapBindings fill a
 * 17-slot array using sViewsWithIds, and the private constructor casts slots 1 to 16 into
 * HomeListBinding's fields and slot 0 into mRoot. Nothing is observed, so the state is limited to
 * mDirtyFlags, which invalidateAll sets, executeBindings clears and hasPendingBindings reads, each
 * under the instance lock.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import reportissue.ui2.BindingIds;

public class HomeListBindingImpl extends HomeListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Unlike the other layouts here, slots 1 to 3 hold footer_layout, title_b and refresh_b rather
     * than a header bar. Related ids take consecutive slots; for example, header_layout, title_a,
     * refresh_a and list_a take slots 5 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(BindingIds.footer_layout, 1);
        sViewsWithIds.put(BindingIds.title_b, 2);
        sViewsWithIds.put(BindingIds.refresh_b, 3);
        sViewsWithIds.put(BindingIds.list_b, 4);
        sViewsWithIds.put(BindingIds.header_layout, 5);
        sViewsWithIds.put(BindingIds.title_a, 6);
        sViewsWithIds.put(BindingIds.refresh_a, 7);
        sViewsWithIds.put(BindingIds.list_a, 8);
        sViewsWithIds.put(BindingIds.content_layout, 9);
        sViewsWithIds.put(BindingIds.title_c, 10);
        sViewsWithIds.put(BindingIds.refresh_c, 11);
        sViewsWithIds.put(BindingIds.left_panel, 12);
        sViewsWithIds.put(BindingIds.list_c, 13);
        sViewsWithIds.put(BindingIds.divider, 14);
        sViewsWithIds.put(BindingIds.right_panel, 15);
        sViewsWithIds.put(BindingIds.list_d, 16);
    }
    // views
    private final ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public HomeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the 16 mapped views plus the root in slot 0; list_d takes the highest slot, 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases, so the method returns false for every input.
        switch (localFieldId) {
        }
        return false;
    }

    // clear the dirty flags
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // true while any dirty flag is set
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // mark dirty, then hand over to the base class
    @Override
    public void invalidateAll() {
        synchronized(this) {
        // The value 1 replaces the initial -1; either way hasPendingBindings reports true.
        mDirtyFlags = 1;
        }
        requestRebind();
    }

    private HomeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow HomeListBinding's parameters: slot 5 (header_layout) becomes
        // clCleanlinessIssue, slot 1 (footer_layout) becomes clDriveIssue, slot 14 (divider)
        // becomes divider1 and slot 16 (list_d) becomes rvExteriorPastIssue. A wrong index would
        // cast to the wrong type or wire the wrong view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[9]
            , (View) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[16]
            , (SwipeRefreshLayout) bindings[7]
            , (SwipeRefreshLayout) bindings[3]
            , (SwipeRefreshLayout) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
        );
        // views
        mRoot = (ConstraintLayout) bindings[0];
        // The root tag is cleared before setRootTag(root) runs.
        mRoot.setTag(null);
        setRootTag(root);
        // mark everything dirty initially
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }
}
