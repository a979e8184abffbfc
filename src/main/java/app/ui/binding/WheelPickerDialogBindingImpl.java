/*
 * Concrete wheel-picker dialog binding. A static table gives eight view ids slots 1 to 8, and
 * mapBindings fills a nine-slot array from the root view, with slot 0 for the root LinearLayout.
 * The private constructor casts each slot to its field type in the superclass order. The layout
 * declares no variables, so binding state is one dirty bit that invalidateAll sets and
 * executeBindings clears.
 */
package app.ui.binding;

import app.carpark.state.IdRes;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WheelPickerDialogBindingImpl extends WheelPickerDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes the private constructor reads; slot 0 stays for the
        // root.
        sViewsWithIds.put(IdRes.iconImage, 1);
        sViewsWithIds.put(IdRes.hintText, 2);
        sViewsWithIds.put(IdRes.titleText, 3);
        sViewsWithIds.put(IdRes.subtitleText, 4);
        sViewsWithIds.put(IdRes.dayPicker, 5);
        sViewsWithIds.put(IdRes.hourPicker, 6);
        sViewsWithIds.put(IdRes.minutePicker, 7);
        sViewsWithIds.put(IdRes.confirmButton, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    
    public WheelPickerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the highest slot, 8, plus one for index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WheelPickerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 8 goes first as confirmButton, and slot 2 is
        // passed as hintText.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.aigestudio.wheelpicker.widgets.WheelDayPicker) bindings[5]
            , (com.github.florent37.singledateandtimepicker.widget.WheelHourPicker) bindings[6]
            , (com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag(root) records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the dirty bit set, so hasPendingBindings is true until a binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind schedules the pass that ends in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions, clearing the flags is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled and nothing is stored.
        return true;
    }
}
