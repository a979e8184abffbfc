/*
 * Builds the chip screen binding by mapping the layout's tagged views into a thirteen-slot array
 * and handing typed slots to ChipScreenBinding's constructor. The static table sViewsWithIds
 * assigns each view id a slot from 1 to 12, while slot 0 is the root ConstraintLayout. No
 * variables are bound and no fields are observed, so the dirty-flag methods only track whether a
 * rebind is pending: -1 after construction, 1 after invalidateAll, and 0 once executeBindings
 * runs.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import reportissue.ui2.BindingIds;

public class ChipScreenBindingImpl extends ChipScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(BindingIds.mainLayout, 1);
        sViewsWithIds.put(BindingIds.headerImage, 2);
        sViewsWithIds.put(BindingIds.chipTitle, 3);
        sViewsWithIds.put(BindingIds.scrollView, 4);
        sViewsWithIds.put(BindingIds.chipGroup, 5);
        sViewsWithIds.put(BindingIds.chip3, 6);
        sViewsWithIds.put(BindingIds.chip4, 7);
        sViewsWithIds.put(BindingIds.chip5, 8);
        sViewsWithIds.put(BindingIds.chip, 9);
        sViewsWithIds.put(BindingIds.chip2, 10);
        sViewsWithIds.put(BindingIds.layoutBody, 11);
        sViewsWithIds.put(BindingIds.composeView, 12);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ChipScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root at 0 plus the twelve ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    private ChipScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots map to fields by index: for example, slot 9 (BindingIds.chip) becomes
        // cigaretteChips, slot 5 (chipGroup) becomes chipGroupCleanlinessIssue and slot 2
        // (headerImage) becomes btnSubmit. Renumbering the static table requires updating these
        // indices.
        super(bindingComponent, root, 0, (Chip) bindings[9], (ChipGroup) bindings[5], (Chip) bindings[10], (Chip) bindings[6], (Chip) bindings[7], (Chip) bindings[8], (ComposeView) bindings[12], (ImageView) bindings[2], (LinearLayout) bindings[11], (ConstraintLayout) bindings[1], (ScrollView) bindings[4], (TextView) bindings[3]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // setRootTag stores this binding on the root so it can be retrieved from the view later.
        // invalidateAll then marks the binding dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
