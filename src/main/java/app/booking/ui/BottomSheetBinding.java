/*
 * Holds direct references to the views of a bottom sheet layout: two material buttons, a divider,
 * a linear actions container and several text views. The fields are public and final, so callers
 * read views straight from the binding. Each field is set once by the constructor, and a subclass
 * resolves the views from the inflated hierarchy and passes them in.
 */
package app.booking.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final View divider;

    public final LinearLayout actionsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final TextView captionText;

    public final TextView footerText;

    public final TextView labelText;

    public final TextView hintText;

    /**
     * Parameters arrive in field order and are stored unchanged. Most of them share the TextView
     * type, so a swapped argument still compiles but binds the wrong view.
     */
    protected BottomSheetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton primaryButton,
            MaterialButton secondaryButton, View divider,
            LinearLayout actionsLayout, TextView titleText, TextView subtitleText,
            TextView bodyText, TextView captionText, TextView footerText,
            TextView labelText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.labelText = labelText;
        this.hintText = hintText;
    }
}
