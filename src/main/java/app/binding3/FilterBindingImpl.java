/*
 * Builds the filter binding. The public constructor has ViewDataBinding.mapBindings fill a 13-slot
 * array from the ids in sViewsWithIds, and the private constructor casts each slot into
 * FilterBinding's fields. Since nothing is observed, the only state is mDirtyFlags: it starts
 * fully set, becomes 1 in invalidateAll and returns to 0 in executeBindings, and
 * hasPendingBindings is true while it is non-zero.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import reportissue.ui2.BindingIds;

public class FilterBindingImpl extends FilterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. header_bar, header_image and header_title take slots 1 to
     * 3, as in the detail, tabs and settings bindings, and slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(BindingIds.header_bar, 1);
        sViewsWithIds.put(BindingIds.header_image, 2);
        sViewsWithIds.put(BindingIds.header_title, 3);
        sViewsWithIds.put(BindingIds.filter_scroll, 4);
        sViewsWithIds.put(BindingIds.filter_chip_group, 5);
        sViewsWithIds.put(BindingIds.filter_chip_c, 6);
        sViewsWithIds.put(BindingIds.filter_chip_e, 7);
        sViewsWithIds.put(BindingIds.filter_chip_b, 8);
        sViewsWithIds.put(BindingIds.filter_chip_a, 9);
        sViewsWithIds.put(BindingIds.common_chip, 10);
        sViewsWithIds.put(BindingIds.filter_linear_layout, 11);
        sViewsWithIds.put(BindingIds.action_button, 12);
    }
    // views
    private final ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public FilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots cover index 0 for the root plus slots 1 to 12, the highest of which is
        // action_button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every localFieldId yields false.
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
        // Set while holding the lock that hasPendingBindings and executeBindings also take.
        mDirtyFlags = 1;
        }
        // Called after the lock is released; the base class schedules the pass that runs
        // executeBindings.
        requestRebind();
    }

    private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow FilterBinding's parameters: slot 12 (action_button) is btnNext, 9
        // (filter_chip_a) is cbBrakes, 8 (filter_chip_b) is cbDashboard, 6 (filter_chip_c) is
        // cbHeadlights and 7 (filter_chip_e) is cbWiper.
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (Chip) bindings[9]
            , (Chip) bindings[8]
            , (ChipGroup) bindings[5]
            , (Chip) bindings[6]
            , (Chip) bindings[10]
            , (Chip) bindings[7]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (ScrollView) bindings[4]
            , (TextView) bindings[3]
        );
        // views
        mRoot = (ConstraintLayout) bindings[0];
        // Clears the root tag before setRootTag(root).
        mRoot.setTag(null);
        setRootTag(root);
        // mark everything dirty initially
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }
}
