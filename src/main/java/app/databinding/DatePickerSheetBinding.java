/*
 * Holds typed references to the views of the date picker sheet layout, so callers reach the
 * buttons, containers, texts and wheel pickers without looking them up by id. A subclass maps the
 * views and hands each one to the constructor, where every final field is set once. The static
 * inflate methods create the layout through inflateInternal under the
 * BookBindingKeys.date_picker_sheet key and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.google.android.material.button.MaterialButton;

import app.BookBindingKeys;

public abstract class DatePickerSheetBinding extends ViewDataBinding {
   public final MaterialButton confirmButton;
   public final ConstraintLayout rootLayout;
   public final ComposeView composeView;
   public final LinearLayout headerLayout;
   public final LinearLayout footerLayout;
   public final NestedScrollView scrollView;
   public final View topDivider;
   public final View bottomDivider;
   public final TextView titleText;
   public final TextView subtitleText;
   public final SingleDateAndTimePicker dateTimePicker;
   public final WheelDayPicker dayPicker;
   public final WheelHourPicker hourPicker;
   public final WheelMinutePicker minutePicker;

   /**
    * The component, root and local field count go straight to ViewDataBinding. Every view
    * reference follows in declared order, and each subclass's casts must line up with this
    * parameter order. Several parameters share a type, such as the two LinearLayouts, the two
    * Views and the two TextViews, so swapping them would still compile but would give each field
    * the wrong view.
    */
   protected DatePickerSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton confirmButton, ConstraintLayout rootLayout, ComposeView composeView, LinearLayout headerLayout, LinearLayout footerLayout, NestedScrollView scrollView, View topDivider, View bottomDivider, TextView titleText, TextView subtitleText, SingleDateAndTimePicker dateTimePicker, WheelDayPicker dayPicker, WheelHourPicker hourPicker, WheelMinutePicker minutePicker) {
      super(_bindingComponent, _root, _localFieldCount);
      this.confirmButton = confirmButton;
      this.rootLayout = rootLayout;
      this.composeView = composeView;
      this.headerLayout = headerLayout;
      this.footerLayout = footerLayout;
      this.scrollView = scrollView;
      this.topDivider = topDivider;
      this.bottomDivider = bottomDivider;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.dateTimePicker = dateTimePicker;
      this.dayPicker = dayPicker;
      this.hourPicker = hourPicker;
      this.minutePicker = minutePicker;
   }

   /**
    * Forwards to the four-argument overload with a null binding component.
    */
   public static DatePickerSheetBinding inflate(LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, root, attachToRoot, (Object)null);
   }

   /**
    * The cast holds only when the date_picker_sheet key yields a binding of this type; otherwise
    * it throws ClassCastException. attachToRoot decides whether the inflated root is added to the
    * given parent.
    */
   public static DatePickerSheetBinding inflate(LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
      return (DatePickerSheetBinding)inflateInternal(inflater, BookBindingKeys.date_picker_sheet, root, attachToRoot, component);
   }
}
