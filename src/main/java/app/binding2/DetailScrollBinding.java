/*
 * Ties a ConstraintLayout-rooted screen to typed references for its eighteen child views, so
 * callers reach them as fields instead of searching by id. The static bind looks each view up
 * under the given root in a fixed order and, if all are found, passes them with the root to the
 * private constructor. The first view that is missing stops the whole bind with a
 * NullPointerException that names that view's resource. After construction the object holds no
 * other state, and getRoot simply returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding reflects the views found at
 * bind time; each call to bind builds a new object.
 */
public final class DetailScrollBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout priceLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
     * than the plain View of the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Private so instances come only from bind, which has already checked every argument for null;
     * the argument order must match the call at the end of bind.
     */
    private DetailScrollBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton button,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ConstraintLayout infoLayout,
        @NonNull ConstraintLayout priceLayout,
        @NonNull ConstraintLayout actionLayout,
        @NonNull View divider,
        @NonNull ImageView leftIcon,
        @NonNull ImageView rightIcon,
        @NonNull FrameLayout mapContainer,
        @NonNull NestedScrollView scrollView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView priceText,
        @NonNull TextView addressText,
        @NonNull TextView phoneText,
        @NonNull TextView hoursText,
        @NonNull TextView statusText,
        @NonNull FrameLayout bottomContainer
    ) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.priceLayout = priceLayout;
        this.actionLayout = actionLayout;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.mapContainer = mapContainer;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.hoursText = hoursText;
        this.statusText = statusText;
        this.bottomContainer = bottomContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View root) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed, which the error message below needs.
        int id;
        // Each lookup assigns id before searching, and a null result breaks out past the
        // constructor call to the throw. Example: if both header_layout and divider are absent,
        // the search stops at header_layout, so only that name appears in the message.
        missingId: {
        id = ViewIds.action_button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (button == null) {
            break missingId;
        }

        id = ViewIds.header_layout;
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (headerLayout == null) {
            break missingId;
        }

        id = ViewIds.info_layout;
        ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (infoLayout == null) {
            break missingId;
        }

        id = ViewIds.price_layout;
        ConstraintLayout priceLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (priceLayout == null) {
            break missingId;
        }

        id = ViewIds.action_layout;
        ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (actionLayout == null) {
            break missingId;
        }

        id = ViewIds.divider;
        // divider stays a plain View, so a view of any type with this id is accepted; every other
        // lookup is cast to a concrete class and throws ClassCastException if the type differs.
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            break missingId;
        }

        // leftIcon is found under ViewIds.icon, and further down mapContainer is found under
        // ViewIds.header, titleText under heading_text and addressText under label_text. The ids,
        // not the field names, decide which views are picked.
        id = ViewIds.icon;
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (leftIcon == null) {
            break missingId;
        }

        id = ViewIds.right_icon;
        ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (rightIcon == null) {
            break missingId;
        }

        id = ViewIds.header;
        FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (mapContainer == null) {
            break missingId;
        }

        id = ViewIds.scroll_view;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
        if (scrollView == null) {
            break missingId;
        }

        id = ViewIds.heading_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            break missingId;
        }

        id = ViewIds.subheading_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ViewIds.price_text;
        TextView priceText = (TextView) ViewBindings.findChildViewById(root, id);
        if (priceText == null) {
            break missingId;
        }

        id = ViewIds.label_text;
        TextView addressText = (TextView) ViewBindings.findChildViewById(root, id);
        if (addressText == null) {
            break missingId;
        }

        id = ViewIds.phone_text;
        TextView phoneText = (TextView) ViewBindings.findChildViewById(root, id);
        if (phoneText == null) {
            break missingId;
        }

        id = ViewIds.hours_text;
        TextView hoursText = (TextView) ViewBindings.findChildViewById(root, id);
        if (hoursText == null) {
            break missingId;
        }

        id = ViewIds.availability_text;
        TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
        if (statusText == null) {
            break missingId;
        }

        id = ViewIds.bottom_container;
        FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (bottomContainer == null) {
            break missingId;
        }

        // The root itself is cast to ConstraintLayout, so a root of any other type throws
        // ClassCastException even when every child was found.
        return new DetailScrollBinding((ConstraintLayout) root, button, headerLayout,
            infoLayout, priceLayout, actionLayout, divider, leftIcon, rightIcon, mapContainer,
            scrollView, titleText, subtitleText, priceText, addressText, phoneText, hoursText,
            statusText, bottomContainer);
        }
        // Reached only through a break; getResourceName turns the numeric id into the
        // package:type/entry form used in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
