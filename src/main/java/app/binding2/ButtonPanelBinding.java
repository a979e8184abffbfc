/*
 * Gives typed, direct access to the twelve views of the button_panel layout as public final
 * fields. A concrete subclass made by the data binding runtime finds the views once and passes
 * them to the protected constructor, which stores each one unchanged. The bind methods wrap a view
 * that is already inflated by asking the runtime for the binding it makes for the button_panel
 * layout id.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;

    public final LinearLayout centerRow;

    public final ImageView endIcon;

    public final View divider;

    public final ImageView centerIcon;

    public final ImageView startIcon;

    public final LinearLayout leftRow;

    public final LinearLayout rightRow;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    public final TextView titleText;

    protected ButtonPanelBinding(
        Object obj,
        View view,
        int n,
        TextView textView,
        MaterialButton materialButton,
        MaterialButton materialButton2,
        MaterialButton materialButton3,
        MaterialButton materialButton4,
        View view2,
        ImageView imageView,
        ImageView imageView2,
        ImageView imageView3,
        LinearLayout linearLayout,
        LinearLayout linearLayout2,
        LinearLayout linearLayout3
    ) {
        // n goes to ViewDataBinding as the number of observed fields. Each view argument lands in
        // the field assigned beside it, so subclasses must pass views in exactly this parameter
        // order.
        super(obj, view, n);
        this.titleText = textView;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
        this.cancelButton = materialButton4;
        this.divider = view2;
        this.startIcon = imageView;
        this.endIcon = imageView2;
        this.centerIcon = imageView3;
        this.leftRow = linearLayout;
        this.centerRow = linearLayout2;
        this.rightRow = linearLayout3;
    }

    public static ButtonPanelBinding bind(View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds with a null DataBindingComponent, so no custom binding adapters are supplied.
        return bindWithComponent(view, null);
    }

    public static ButtonPanelBinding bindWithComponent(View view, Object obj) {
        // The runtime builds the binding from view for the button_panel layout id. The cast holds
        // only if that layout maps to a ButtonPanelBinding subclass.
        return (ButtonPanelBinding) ViewDataBinding.bind(obj, view, res.LayoutIds.button_panel);
    }
}
