/*
 * Builds the main tabs binding. ViewDataBinding.mapBindings fills an 8-slot array from the ids in
 * sViewsWithIds, and the private constructor casts slots 1 to 7 into MainTabsBinding's fields and
 * slot 0 into mRoot. With nothing observed, the only state is mDirtyFlags, which invalidateAll
 * sets, executeBindings clears and hasPendingBindings reads.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import reportissue.ui2.BindingIds;

public class MainTabsBindingImpl extends MainTabsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the shared header ids, and the tab layout, pager, title and button take
     * slots 4 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(BindingIds.header_bar, 1);
        sViewsWithIds.put(BindingIds.header_image, 2);
        sViewsWithIds.put(BindingIds.header_title, 3);
        sViewsWithIds.put(BindingIds.tab_layout, 4);
        sViewsWithIds.put(BindingIds.view_pager, 5);
        sViewsWithIds.put(BindingIds.tabs_title, 6);
        sViewsWithIds.put(BindingIds.tabs_button, 7);
    }
    // views
    private final ConstraintLayout mRoot;

    /**
     * -1L sets every bit, so hasPendingBindings() reports pending work from construction on, even before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public MainTabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the root at slot 0 plus tabs_button, which has the highest slot, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    // clear the dirty flags
    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        // Written under the same lock as the reset in executeBindings, so the two writes never
        // interleave.
        mDirtyFlags = 1;
        }
        requestRebind();
    }

    private MainTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows MainTabsBinding's parameters: slot 7 becomes button, 2 becomes image,
        // 1 becomes container, 4 becomes tabCart, 6 becomes title, 3 becomes subtitle and 5
        // becomes vpCart.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TabLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (ViewPager2) bindings[5]
        );
        // views
        mRoot = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) is called.
        mRoot.setTag(null);
        setRootTag(root);
        // mark everything dirty initially
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing it.
        return true;
    }
}
