/*
 * Abstract holder for the scroll picker layout's views, from the constraint layouts and scroll
 * containers down to the labels and the day, hour and minute wheels. A subclass such as
 * ScheduleBinding maps the views from its slot array and passes them to the constructor. The
 * constructor only stores them. Both static inflate methods bind an existing view through the
 * BookBindingKeys.scroll_picker key rather than inflating new views.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;

import app.BookBindingKeys;

public abstract class ScrollPickerBinding extends ViewDataBinding {
   public final ConstraintLayout firstLayout;
   public final ConstraintLayout secondLayout;
   public final ConstraintLayout thirdLayout;
   public final ConstraintLayout fourthLayout;
   public final ComposeView composeView;
   public final HorizontalScrollView horizontalScroll;
   public final ImageView imageView;
   public final LinearLayout firstSection;
   public final LinearLayout secondSection;
   public final LinearLayout thirdSection;
   public final ScrollView verticalScroll;
   public final View firstDivider;
   public final View secondDivider;
   public final View thirdDivider;
   public final TextView label1;
   public final TextView label2;
   public final TextView label3;
   public final TextView label4;
   public final TextView label5;
   public final TextView label6;
   public final TextView label7;
   public final WheelDayPicker dayPicker;
   public final WheelHourPicker hourPicker;
   public final WheelMinutePicker minutePicker;

   /**
    * Stores each view exactly as received, and the subclass decides which mapped slot fills which
    * parameter. Seven TextViews, four ConstraintLayouts and three Views share types. Reordering
    * parameters among them would still compile but would swap views in every subclass. Keep this
    * order in step with every subclass's casts.
    */
   protected ScrollPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout, ComposeView composeView, HorizontalScrollView horizontalScroll, ImageView imageView, LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection, ScrollView verticalScroll, View firstDivider, View secondDivider, View thirdDivider, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, TextView label6, TextView label7, WheelDayPicker dayPicker, WheelHourPicker hourPicker, WheelMinutePicker minutePicker) {
      super(_bindingComponent, _root, _localFieldCount);
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.thirdLayout = thirdLayout;
      this.fourthLayout = fourthLayout;
      this.composeView = composeView;
      this.horizontalScroll = horizontalScroll;
      this.imageView = imageView;
      this.firstSection = firstSection;
      this.secondSection = secondSection;
      this.thirdSection = thirdSection;
      this.verticalScroll = verticalScroll;
      this.firstDivider = firstDivider;
      this.secondDivider = secondDivider;
      this.thirdDivider = thirdDivider;
      this.label1 = label1;
      this.label2 = label2;
      this.label3 = label3;
      this.label4 = label4;
      this.label5 = label5;
      this.label6 = label6;
      this.label7 = label7;
      this.dayPicker = dayPicker;
      this.hourPicker = hourPicker;
      this.minutePicker = minutePicker;
   }

   /**
    * Binds rather than inflates: it passes the given, already inflated view on with a null
    * component.
    */
   public static ScrollPickerBinding inflate(View view) {
      DataBindingUtil.getDefaultComponent();
      return inflate(view, (Object)null);
   }

   public static ScrollPickerBinding inflate( View view,  Object component) {
      // bind resolves the binding for this view under the scroll_picker key. The cast throws
      // ClassCastException if the result is another binding type, so the view must come from the
      // matching layout.
      return (ScrollPickerBinding)bind(component, view, BookBindingKeys.scroll_picker);
   }
}
