/*
 * Holds public, final references to the views of an image detail screen: a primary and a secondary
 * material button, an image view and five text views. The constructor stores each view it is
 * given, and a subclass finds them in the inflated layout.
 */
package app.booking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class ImageDetailBinding extends ViewDataBinding {
    public final MaterialButton buttonPrimary;

    public final MaterialButton buttonSecondary;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final TextView captionText;

    public final TextView footerText;

    /**
     * Arguments follow field order. Five consecutive TextView parameters mean a swap compiles yet
     * binds the wrong text view.
     */
    protected ImageDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton buttonPrimary,
            MaterialButton buttonSecondary, ImageView imageView,
            TextView titleText, TextView subtitleText, TextView bodyText,
            TextView captionText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footerText = footerText;
    }
}
