/*
 * Wraps the views of the layout_fragment_end_charging layout so callers reach them as typed
 * fields. The fields are an action button, three ConstraintLayout containers, four icons, seven
 * texts and a nested binding. The bind methods take a view that is already inflated and return the
 * binding the runtime makes for that layout id. A subclass supplies the views through the
 * protected constructor, grouped by view type.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import includes.LayoutCountryCodeBinding;

/**
 * Exposes the header layout's views as public fields. badge holds a LayoutCountryCodeBinding rather than a
 * view.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    public final LayoutCountryCodeBinding badge;

    public final ConstraintLayout centerContainer;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView hintText;

    public final TextView captionText;

    public final MaterialButton actionButton;

    public final ImageView icon2;

    public final ImageView icon1;

    public final ImageView icon4;

    public final ImageView icon3;

    public final ConstraintLayout leftContainer;

    public final TextView labelText;

    public final ConstraintLayout rightContainer;

    public final TextView titleText;

    public final TextView footerText;

    protected HeaderBinding(
        Object obj,
        View view,
        int n,
        MaterialButton materialButton,
        ConstraintLayout constraintLayout,
        ConstraintLayout constraintLayout2,
        ConstraintLayout constraintLayout3,
        ImageView imageView,
        ImageView imageView2,
        ImageView imageView3,
        ImageView imageView4,
        LayoutCountryCodeBinding badge,
        TextView textView,
        TextView textView2,
        TextView textView3,
        TextView textView4,
        TextView textView5,
        TextView textView6,
        TextView textView7
    ) {
        // Parameters are grouped by type. The first ConstraintLayout is leftContainer, the second
        // centerContainer and the third rightContainer; the four images fill icon1 to icon4 in
        // order. Subclasses must pass views in exactly this order.
        super(obj, view, n);
        this.actionButton = materialButton;
        this.leftContainer = constraintLayout;
        this.centerContainer = constraintLayout2;
        this.rightContainer = constraintLayout3;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.icon3 = imageView3;
        this.icon4 = imageView4;
        this.badge = badge;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.labelText = textView3;
        this.valueText = textView4;
        this.hintText = textView5;
        this.captionText = textView6;
        this.footerText = textView7;
    }

    public static HeaderBinding bind(View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds with a null DataBindingComponent.
        return bindWithComponent(view, null);
    }

    public static HeaderBinding bindWithComponent(View view, Object obj) {
        // The cast holds only if this layout maps to a HeaderBinding subclass.
        return (HeaderBinding) ViewDataBinding.bind(obj, view, refueling.LayoutIds.layout_fragment_end_charging);
    }
}
