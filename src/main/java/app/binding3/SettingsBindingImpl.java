/*
 * Builds the settings binding. ViewDataBinding.mapBindings fills a 21-slot array from
 * sViewsWithIds, and the private constructor casts slots 1 to 20 into SettingsBinding's twenty
 * fields and slot 0 into mRoot. No field is observed, so the only state is mDirtyFlags, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads, all under the instance
 * lock.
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

public class SettingsBindingImpl extends SettingsBinding  {

    /**
     * Null, so no included layouts are resolved.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. The chip ids are not in letter order, for example settings_chip_a is slot
     * 9 and settings_chip_b is slot 14, so fields must be wired by slot, not by position.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(BindingIds.header_bar, 1);
        sViewsWithIds.put(BindingIds.header_image, 2);
        sViewsWithIds.put(BindingIds.header_title, 3);
        sViewsWithIds.put(BindingIds.settings_image, 4);
        sViewsWithIds.put(BindingIds.settings_scroll, 5);
        sViewsWithIds.put(BindingIds.settings_group_a, 6);
        sViewsWithIds.put(BindingIds.settings_chip_f, 7);
        sViewsWithIds.put(BindingIds.settings_chip_e, 8);
        sViewsWithIds.put(BindingIds.settings_chip_a, 9);
        sViewsWithIds.put(BindingIds.settings_chip_i, 10);
        sViewsWithIds.put(BindingIds.settings_linear_b, 11);
        sViewsWithIds.put(BindingIds.settings_group_b, 12);
        sViewsWithIds.put(BindingIds.settings_chip_j, 13);
        sViewsWithIds.put(BindingIds.settings_chip_b, 14);
        sViewsWithIds.put(BindingIds.settings_chip_c, 15);
        sViewsWithIds.put(BindingIds.settings_chip_g, 16);
        sViewsWithIds.put(BindingIds.settings_chip_d, 17);
        sViewsWithIds.put(BindingIds.common_chip, 18);
        sViewsWithIds.put(BindingIds.settings_linear_a, 19);
        sViewsWithIds.put(BindingIds.action_button, 20);
    }
    // views
    private final ConstraintLayout mRoot;

    /**
     * All bits are set at start, so hasPendingBindings() reports dirty before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the root in slot 0 plus 20 mapped views; action_button has the highest slot, 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    // no observed fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    // clear the dirty flags
    @Override
    protected void executeBindings() {
        // Zero is the only value for which hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // true while any dirty flag is set
    @Override
    public boolean hasPendingBindings() {
        // Read under the lock that guards the writes in executeBindings and invalidateAll.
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
        // After this, only bit 0 is set until executeBindings() clears it.
        mDirtyFlags = 1;
        }
        // Called after the lock is released; the base class then schedules the pass that runs
        // executeBindings.
        requestRebind();
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow SettingsBinding's parameters: slot 20 (action_button) becomes
        // button, 9 chipA, 14 chipB, 15 chipC, 17 chipD, 8 chipE, 7 chipF, 16 chipG, 18 chipH, 10
        // chipI and 13 chipJ. A wrong index would wire a chip to the wrong field.
        super(bindingComponent, root, 0
            , (Button) bindings[20]
            , (Chip) bindings[9]
            , (Chip) bindings[14]
            , (Chip) bindings[15]
            , (Chip) bindings[17]
            , (Chip) bindings[8]
            , (Chip) bindings[7]
            , (ChipGroup) bindings[6]
            , (ChipGroup) bindings[12]
            , (Chip) bindings[16]
            , (Chip) bindings[18]
            , (Chip) bindings[10]
            , (Chip) bindings[13]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (ScrollView) bindings[5]
            , (TextView) bindings[3]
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
        // Returns true for any id and stores nothing.
        return true;
    }
}
