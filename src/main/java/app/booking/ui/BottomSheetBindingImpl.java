/*
 * Binds a bottom sheet whose root is a ConstraintLayout, exposing its child views through the
 * parent's fields. The public constructor has the data binding library walk the view tree into an
 * array, and the private one picks views out by slot and schedules a first pass. There are no
 * layout variables, so the dirty flag only marks a pending pass: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package app.booking.ui;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class BottomSheetBindingImpl extends BottomSheetBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * eleven ids fill slots 1 to 11 and the array needs 12 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bottomSheetHintText, 1);
        sViewsWithIds.put(ViewIds.bottomSheetCaptionText, 2);
        sViewsWithIds.put(ViewIds.bottomSheetSubtitleText, 3);
        sViewsWithIds.put(ViewIds.bottomSheetFooterText, 4);
        sViewsWithIds.put(ViewIds.bottomSheetBodyText, 5);
        sViewsWithIds.put(ViewIds.bottomSheetLabelText, 6);
        sViewsWithIds.put(ViewIds.bottomSheetTitleText, 7);
        sViewsWithIds.put(ViewIds.bottomSheetActionsLayout, 8);
        sViewsWithIds.put(ViewIds.bottomSheetPrimaryButton, 9);
        sViewsWithIds.put(ViewIds.bottomSheetDivider, 10);
        sViewsWithIds.put(ViewIds.bottomSheetSecondaryButton, 11);
    }
    // starts at -1 so that every binding counts as pending
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 12 slots filled by id through sViewsWithIds; for example, the view
        // with id bottomSheetPrimaryButton lands in slot 9 and becomes primaryButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are declared, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[11]
            , (View) bindings[10]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears any tag on the root layout before setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
