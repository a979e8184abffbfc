/*
 * Concrete binding for the date picker sheet: it maps 15 view slots and passes 14 of them to
 * DatePickerSheetBinding. Slot 0, the layout root, is kept in rootLayout2. That field is separate
 * from the inherited rootLayout, which is filled from slot 1 through the root_layout id. With no
 * variables or observed fields, pendingFlags only records whether invalidateAll ran since the last
 * executeBindings.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.google.android.material.button.MaterialButton;

import app.ViewIds;

public class SheetDatePickerBinding extends DatePickerSheetBinding {
   private static final IncludedLayouts includedLayouts = null;
   private static final SparseIntArray viewIdIndex = new SparseIntArray();
   private long pendingFlags;
   private final ConstraintLayout rootLayout2;

   public SheetDatePickerBinding( DataBindingComponent component, View root) {
      // 15 slots are the root at index 0 plus the 14 ids registered in the static block. The count
      // must grow with any new id.
      this(component, root, mapBindings(component, root, 15, includedLayouts, viewIdIndex));
   }

   private SheetDatePickerBinding( DataBindingComponent component,  View root,  Object[] bindings) {
      // Casts follow the superclass parameter order and must match the registered numbers.
      // confirmButton is bindings[14] (confirm_button), headerLayout is 13 and footerLayout is 9.
      // The dividers are 5 and 7, titleText is 8 and subtitleText is 4. The three wheels are 10 to
      // 12.
      super(component, root, 0, (MaterialButton)bindings[14], (ConstraintLayout)bindings[1], (ComposeView)bindings[2], (LinearLayout)bindings[13], (LinearLayout)bindings[9], (NestedScrollView)bindings[3], (View)bindings[5], (View)bindings[7], (TextView)bindings[8], (TextView)bindings[4], (SingleDateAndTimePicker)bindings[6], (WheelDayPicker)bindings[10], (WheelHourPicker)bindings[11], (WheelMinutePicker)bindings[12]);
      // -1 keeps every flag bit set until invalidateAll, called last in this constructor, replaces
      // it with 1.
      this.pendingFlags = -1L;
      this.rootLayout2 = (ConstraintLayout)bindings[0];
      // Clears the root view's tag before setRootTag records this binding on it.
      this.rootLayout2.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.pendingFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      // Setting the flags to 1 and calling requestRebind outside the lock schedules
      // executeBindings, which resets them to 0.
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
      viewIdIndex.put(ViewIds.root_layout, 1);
      viewIdIndex.put(ViewIds.compose_view, 2);
      viewIdIndex.put(ViewIds.scroll_view, 3);
      viewIdIndex.put(ViewIds.subtitle_text, 4);
      viewIdIndex.put(ViewIds.top_divider, 5);
      viewIdIndex.put(ViewIds.date_time_picker, 6);
      viewIdIndex.put(ViewIds.bottom_divider, 7);
      viewIdIndex.put(ViewIds.title_text, 8);
      viewIdIndex.put(ViewIds.footer_layout, 9);
      viewIdIndex.put(ViewIds.day_picker, 10);
      viewIdIndex.put(ViewIds.hour_picker, 11);
      viewIdIndex.put(ViewIds.minute_picker, 12);
      viewIdIndex.put(ViewIds.header_layout, 13);
      viewIdIndex.put(ViewIds.confirm_button, 14);
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
