/*
 * Data-binding holder for a dialog that picks a day, hour and minute on three wheel widgets and
 * confirms with a button, plus an icon and title, subtitle and hint texts. The inflate factories
 * create it through ViewDataBinding.inflateInternal under LayoutRes.wheelPickerDialog, and
 * WheelPickerDialogBindingImpl supplies the views. The day wheel is a com.aigestudio class, while
 * the hour and minute wheels come from singledateandtimepicker.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.google.android.material.button.MaterialButton;

public abstract class WheelPickerDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final WheelDayPicker dayPicker;
    @NonNull
    public final WheelHourPicker hourPicker;
    @NonNull
    public final WheelMinutePicker minutePicker;
    /**
     * Stores each view as given. WheelPickerDialogBindingImpl passes the views in this parameter
     * order, with 0 for _localFieldCount.
     */
    protected WheelPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton confirmButton, ImageView iconImage, TextView titleText,
        TextView subtitleText, TextView hintText, WheelDayPicker dayPicker,
        WheelHourPicker hourPicker, WheelMinutePicker minutePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.dayPicker = dayPicker;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }
    @NonNull
    public static WheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static WheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation follows LayoutInflater rules, so with attachToRoot false the view is not added
        // to root. The cast assumes the binding created for LayoutRes.wheelPickerDialog is a
        // WheelPickerDialogBinding.
        return ((WheelPickerDialogBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.wheelPickerDialog, root, attachToRoot, component));
    }
}
