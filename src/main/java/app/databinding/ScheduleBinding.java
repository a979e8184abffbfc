/*
 * Concrete binding for the schedule layout: it maps 24 view slots and passes them to
 * ScrollPickerBinding, which owns the fields. Slot 0 is the layout root and becomes secondLayout.
 * Slots 1 to 23 come from the ids registered in the static block. pendingFlags records whether a
 * rebind is due, but with no variables or observed fields executeBindings only clears it.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;

import app.ViewIds;

public class ScheduleBinding extends ScrollPickerBinding {
   private static final IncludedLayouts includedLayouts = null;
   private static final SparseIntArray viewIdIndex = new SparseIntArray();
   private long pendingFlags;

   public ScheduleBinding( DataBindingComponent component, View root) {
      // 24 slots are the root at index 0 plus the 23 ids in viewIdIndex. Adding a view needs a new
      // id entry, a larger count here and a matching cast in the private constructor.
      this(component, root, mapBindings(component, root, 24, includedLayouts, viewIdIndex));
   }

   private ScheduleBinding( DataBindingComponent component,  View view,  Object[] bindings) {
      // Argument order follows the superclass constructor, not slot order. So firstLayout takes
      // bindings[19] (first_layout) and secondLayout takes the root at 0. The three dividers take
      // slots 8, 10 and 14 (top_divider, bottom_divider and schedule_divider). label1 to label7
      // take 11, 13, 20, 12, 6, 5 and 4.
      super(component, view, 0, (ConstraintLayout)bindings[19], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[18], (ConstraintLayout)bindings[16], (ComposeView)bindings[1], (HorizontalScrollView)bindings[15], (ImageView)bindings[3], (LinearLayout)bindings[7], (LinearLayout)bindings[9], (LinearLayout)bindings[2], (ScrollView)bindings[17], (View)bindings[8], (View)bindings[10], (View)bindings[14], (TextView)bindings[11], (TextView)bindings[13], (TextView)bindings[20], (TextView)bindings[12], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[4], (WheelDayPicker)bindings[21], (WheelHourPicker)bindings[22], (WheelMinutePicker)bindings[23]);
      this.pendingFlags = -1L;
      // secondLayout is the root view in this binding. Its tag is cleared before setRootTag
      // records this binding on it.
      this.secondLayout.setTag((Object)null);
      this.setRootTag(view);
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
      // Setting the flags to 1 and then calling requestRebind outside the lock schedules a pass
      // through executeBindings, which resets the flags to 0.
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
      viewIdIndex.put(ViewIds.schedule_compose_view, 1);
      viewIdIndex.put(ViewIds.third_section, 2);
      viewIdIndex.put(ViewIds.image_view, 3);
      viewIdIndex.put(ViewIds.label7, 4);
      viewIdIndex.put(ViewIds.label6, 5);
      viewIdIndex.put(ViewIds.label5, 6);
      viewIdIndex.put(ViewIds.first_section, 7);
      viewIdIndex.put(ViewIds.top_divider, 8);
      viewIdIndex.put(ViewIds.second_section, 9);
      viewIdIndex.put(ViewIds.bottom_divider, 10);
      viewIdIndex.put(ViewIds.label1, 11);
      viewIdIndex.put(ViewIds.label4, 12);
      viewIdIndex.put(ViewIds.label2, 13);
      viewIdIndex.put(ViewIds.schedule_divider, 14);
      viewIdIndex.put(ViewIds.horizontal_scroll, 15);
      viewIdIndex.put(ViewIds.fourth_layout, 16);
      viewIdIndex.put(ViewIds.vertical_scroll, 17);
      viewIdIndex.put(ViewIds.third_layout, 18);
      viewIdIndex.put(ViewIds.first_layout, 19);
      viewIdIndex.put(ViewIds.label3, 20);
      viewIdIndex.put(ViewIds.day_picker, 21);
      viewIdIndex.put(ViewIds.hour_picker, 22);
      viewIdIndex.put(ViewIds.minute_picker, 23);
   }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
