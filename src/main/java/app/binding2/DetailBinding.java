/*
 * Exposes the 34 child views of the layout_bottom_sheet_refuelment layout as public final fields.
 * These are texts, two buttons, two icons, two constraint containers, a row, a Lottie animation
 * and four plain views. A subclass built by the runtime looks them up and passes them to the
 * protected constructor, grouped by view type. inflate creates the layout and returns the binding,
 * which the caller uses to fill the texts and wire the buttons.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class DetailBinding extends ViewDataBinding {
    public final TextView detailText;

    public final LottieAnimationView animationView;

    /**
     * Filled from view6, the last View parameter.
     */
    public final View bottomDivider;

    public final TextView subtitleText;

    public final TextView tagText;

    public final TextView summaryText;

    public final TextView unitText;

    public final TextView timeText;

    public final TextView codeText;

    public final TextView bodyText;

    public final View divider;

    public final TextView dateText;

    public final TextView amountText;

    public final TextView priceText;

    public final ConstraintLayout footerContainer;

    public final LinearLayout infoRow;

    public final TextView noteText;

    public final ImageView leftIcon;

    public final TextView captionText;

    public final TextView labelText;

    public final TextView statusText;

    public final TextView hintText;

    public final MaterialButton primaryButton;

    public final TextView titleText;

    public final TextView valueText;

    public final MaterialButton secondaryButton;

    public final ConstraintLayout contentContainer;

    public final View topDivider;

    public final View spacer;

    public final ImageView rightIcon;

    public final TextView nameText;

    public final TextView totalText;

    public final TextView counterText;

    /**
     * Filled from view5, the middle one of the three trailing View parameters.
     */
    public final View overlay;

    protected DetailBinding(
        Object obj,
        View view,
        int n,
        View view2,
        View view3,
        MaterialButton materialButton,
        MaterialButton materialButton2,
        ConstraintLayout constraintLayout,
        ConstraintLayout constraintLayout2,
        ImageView imageView,
        ImageView imageView2,
        LinearLayout linearLayout,
        LottieAnimationView lottieAnimationView,
        TextView textView,
        TextView textView2,
        TextView textView3,
        TextView textView4,
        TextView textView5,
        TextView textView6,
        TextView textView7,
        TextView textView8,
        TextView textView9,
        TextView textView10,
        TextView textView11,
        TextView textView12,
        TextView textView13,
        TextView textView14,
        TextView textView15,
        TextView textView16,
        TextView textView17,
        TextView textView18,
        TextView textView19,
        TextView textView20,
        TextView textView21,
        View view4,
        View view5,
        View view6
    ) {
        // Parameters are grouped by type, not by field. The 21 TextView arguments fill titleText
        // through detailText in the order assigned below. The three trailing Views go to
        // topDivider, overlay and bottomDivider, in that order. Adding a view means shifting every
        // later argument in each subclass constructor.
        super(obj, view, n);
        this.divider = view2;
        this.spacer = view3;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.contentContainer = constraintLayout;
        this.footerContainer = constraintLayout2;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.infoRow = linearLayout;
        this.animationView = lottieAnimationView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.captionText = textView4;
        this.valueText = textView5;
        this.labelText = textView6;
        this.hintText = textView7;
        this.summaryText = textView8;
        this.statusText = textView9;
        this.counterText = textView10;
        this.dateText = textView11;
        this.timeText = textView12;
        this.nameText = textView13;
        this.codeText = textView14;
        this.amountText = textView15;
        this.totalText = textView16;
        this.noteText = textView17;
        this.tagText = textView18;
        this.priceText = textView19;
        this.unitText = textView20;
        this.detailText = textView21;
        this.topDivider = view4;
        this.bottomDivider = view6;
        this.overlay = view5;
    }

    /**
     * Inflates with the default component. When attachToParent is false, viewGroup only supplies
     * layout parameters and the caller must add the root itself.
     */
    public static DetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, null);
    }

    public static DetailBinding inflateWithComponent(
        LayoutInflater layoutInflater,
        ViewGroup viewGroup,
        boolean attachToParent,
        Object obj
    ) {
        // The layout id lives in the refueling package. The cast holds only if that layout maps to
        // a DetailBinding subclass.
        return (DetailBinding) ViewDataBinding.inflateInternal(
            layoutInflater,
            refueling.LayoutIds.layout_bottom_sheet_refuelment,
            viewGroup,
            attachToParent,
            obj
        );
    }
}
