/*
 * Gives typed access to a form screen's views: a submit button, a text input with its layout,
 * labels, a container and two included sub-layouts. bind searches the root for each view in turn
 * and wraps the header and footer includes in their own binding classes through their bind
 * methods. The object is built only when every lookup succeeds; the first missing id ends the
 * search with a NullPointerException that names it. Nothing changes after construction.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import includes.IncludeBinding;
import includes.LayoutCountryCodeBinding;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormInputBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * Binding for the included header layout, built from the header view inside bind rather than
     * stored as a raw View.
     */
    @NonNull
    public final LayoutCountryCodeBinding headerBinding;

    @NonNull
    public final IncludeBinding footerBinding;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Arguments follow bind's call order, with textInput third, not the field order; a view added
     * to the layout needs matching changes here and in that call.
     */
    private FormInputBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton button,
        @NonNull ConstraintLayout layout,
        @NonNull TextInputEditText textInput,
        @NonNull LayoutCountryCodeBinding headerBinding,
        @NonNull IncludeBinding footerBinding,
        @NonNull LinearLayout container,
        @NonNull TextInputLayout inputLayout,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.layout = layout;
        this.textInput = textInput;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.container = container;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormInputBinding bind(@NonNull View root) {
        // Kept outside the labelled block so the failing id survives the break for the message
        // below.
        int id;
        missingId: {
        id = ViewIds.submit_button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (button == null) {
            break missingId;
        }

        id = ViewIds.content_layout;
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (layout == null) {
            break missingId;
        }

        id = ViewIds.text_input;
        TextInputEditText textInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
        if (textInput == null) {
            break missingId;
        }

        // The header include is first found as a plain View under ViewIds.header, and it is passed
        // on only after that null check, so a missing include is reported by name like any other
        // view.
        id = ViewIds.header;
        View headerView = ViewBindings.findChildViewById(root, id);
        if (headerView == null) {
            break missingId;
        }
        // The header view is handed to LayoutCountryCodeBinding.bind; the include's own fields come from
        // that call.
        LayoutCountryCodeBinding headerBinding;
        // Runs before the footer is looked up, so if this nested bind throws, its exception leaves
        // bind directly instead of going through the missing-id message.
        headerBinding = LayoutCountryCodeBinding.bind(headerView);

        id = ViewIds.footer;
        View footerView = ViewBindings.findChildViewById(root, id);
        if (footerView == null) {
            break missingId;
        }
        // The footer uses IncludeBinding, not LayoutCountryCodeBinding like the header.
        IncludeBinding footerBinding;
        footerBinding = IncludeBinding.bind(footerView);

        id = ViewIds.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (container == null) {
            break missingId;
        }

        id = ViewIds.input_layout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
        if (inputLayout == null) {
            break missingId;
        }

        // titleText is looked up by ViewIds.label_text and subtitleText by ViewIds.status_text;
        // the ids, not the field names, decide which views are picked.
        id = ViewIds.label_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            break missingId;
        }

        id = ViewIds.status_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
        // after all the children were found.
        return new FormInputBinding((ConstraintLayout) root, button, layout, textInput,
            headerBinding, footerBinding, container, inputLayout, titleText, subtitleText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
