/*
 * Concrete binding for the dialog layout: it maps the layout's views into a 13-slot array and
 * passes them to DialogButtonsBinding. Slot 0 is the root ConstraintLayout, which is kept here.
 * Slots 1 to 12 come from the view ids registered in the static block. The layout has no variables
 * or observed fields, so a rebind only clears pendingFlags.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import app.ViewIds;

public class OptionsBinding extends DialogButtonsBinding {
   private static final IncludedLayouts includedLayouts = null;
   private static final SparseIntArray viewIdIndex = new SparseIntArray();
   private long pendingFlags;
   private final ConstraintLayout rootLayout;

   public OptionsBinding( DataBindingComponent component, View root) {
      // 13 slots are the root at index 0 plus the twelve ids in viewIdIndex. Adding a view needs a
      // new id entry, a larger count and a matching cast.
      this(component, root, mapBindings(component, root, 13, includedLayouts, viewIdIndex));
   }

   private OptionsBinding( DataBindingComponent component,  View root,  Object[] bindings) {
      // Each cast index must equal the number registered for that view id. For example,
      // positive_button is registered as 11, so bindings[11] becomes positiveButton, and
      // first_divider is 10, so bindings[10] becomes firstDivider.
      super(component, root, 0, (MaterialButton)bindings[11], (MaterialButton)bindings[12], (View)bindings[10], (View)bindings[3], (View)bindings[8], (RelativeLayout)bindings[6], (RelativeLayout)bindings[7], (RelativeLayout)bindings[4], (RelativeLayout)bindings[5], (RelativeLayout)bindings[9], (TextView)bindings[1], (TextView)bindings[2]);
      // -1 keeps every flag bit set until invalidateAll, called last in this constructor, replaces
      // it with 1.
      this.pendingFlags = -1L;
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      // pendingFlags is read and written only under this instance's lock, so this check,
      // invalidateAll and executeBindings see one consistent value.
      synchronized(this) {
         if (this.pendingFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.pendingFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.pendingFlags = 0L;
      }
   }

   static {
      viewIdIndex.put(ViewIds.dialog_title, 1);
      viewIdIndex.put(ViewIds.dialog_message, 2);
      viewIdIndex.put(ViewIds.second_divider, 3);
      viewIdIndex.put(ViewIds.third_row, 4);
      viewIdIndex.put(ViewIds.fourth_row, 5);
      viewIdIndex.put(ViewIds.first_row, 6);
      viewIdIndex.put(ViewIds.second_row, 7);
      viewIdIndex.put(ViewIds.third_divider, 8);
      viewIdIndex.put(ViewIds.fifth_row, 9);
      viewIdIndex.put(ViewIds.first_divider, 10);
      viewIdIndex.put(ViewIds.positive_button, 11);
      viewIdIndex.put(ViewIds.negative_button, 12);
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
