/*
 * Exposes the two buttons, two divider views and two texts of the layout_dialog_refuel layout.
 * inflate creates the layout with no parent and without attaching it, so the caller must place
 * getRoot(), for example in a dialog. A runtime-built subclass supplies the views through the
 * protected constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogBinding extends ViewDataBinding {
    public final View topDivider;

    public final View bottomDivider;

    public final TextView titleText;

    public final TextView messageText;

    public final MaterialButton positiveButton;

    public final MaterialButton negativeButton;

    protected DialogBinding(
        Object obj,
        View view,
        int n,
        MaterialButton materialButton,
        MaterialButton materialButton2,
        View view2,
        View view3,
        TextView textView,
        TextView textView2
    ) {
        // Each argument goes to the field assigned beside it: first button positive, second
        // negative, then the top and bottom dividers, then the title and message texts.
        super(obj, view, n);
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.topDivider = view2;
        this.bottomDivider = view3;
        this.titleText = textView;
        this.messageText = textView2;
    }

    public static DialogBinding inflate(LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, null);
    }

    public static DialogBinding inflateWithComponent(
        LayoutInflater layoutInflater,
        Object obj
    ) {
        // Inflates with no parent. The cast holds only if this layout maps to a DialogBinding
        // subclass.
        return (DialogBinding) ViewDataBinding.inflateInternal(
            layoutInflater,
            refueling.LayoutIds.layout_dialog_refuel,
            null,
            false,
            obj
        );
    }
}
