/*
 * Data-binding holder for the date-and-time dialog, exposing its six views as final fields. The
 * inflate factories build it through ViewDataBinding.inflateInternal under
 * LayoutRes.dateTimeDialog. DateTimeDialogBindingImpl resolves each view from the inflated tree
 * and passes it to the protected constructor.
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

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;

public abstract class DateTimeDialogBinding extends ViewDataBinding {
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
    public final SingleDateAndTimePicker datePicker;
    /**
     * Stores each view as given. _localFieldCount goes to ViewDataBinding, and
     * DateTimeDialogBindingImpl passes 0 because nothing is observed.
     */
    protected DateTimeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton confirmButton, ImageView iconImage, TextView titleText,
        TextView subtitleText, TextView hintText, SingleDateAndTimePicker datePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.datePicker = datePicker;
    }
    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation follows LayoutInflater rules, so with attachToRoot false the view is not added
        // to root. The cast assumes the binding created for LayoutRes.dateTimeDialog is a
        // DateTimeDialogBinding, such as DateTimeDialogBindingImpl.
        return ((DateTimeDialogBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.dateTimeDialog, root, attachToRoot, component));
    }
}
