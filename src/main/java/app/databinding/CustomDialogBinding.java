/*
 * Holds typed references to the views of the dialog_custom layout. inflate builds the layout and
 * passes its root to bind, which finds each of the thirteen child views by id in a fixed order.
 * bind creates the binding only when every lookup succeeds; otherwise it throws, naming the first
 * view it could not find. Every field is final and set once in the private constructor, so a
 * binding always holds all of its views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for dialog_custom: the custom message dialog with notes, grey box and two button rows.
 */
public final class CustomDialogBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvBlueNotes;

  @NonNull
  public final LinearLayout llGreyBox;

  @NonNull
  public final TextView tvGreyBox;

  @NonNull
  public final Button btnPositiveAction;

  @NonNull
  public final Button btnPositiveActionOptional;

  @NonNull
  public final Button btnNegativeAction;

  @NonNull
  public final LinearLayout llHorizontalBtn;

  @NonNull
  public final Button btnAltNegativeAction;

  @NonNull
  public final Button btnAltPositiveAction;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvNotes, @NonNull TextView tvBlueNotes, @NonNull LinearLayout llGreyBox, @NonNull TextView tvGreyBox, @NonNull Button btnPositiveAction, @NonNull Button btnPositiveActionOptional, @NonNull Button btnNegativeAction, @NonNull LinearLayout llHorizontalBtn, @NonNull Button btnAltNegativeAction, @NonNull Button btnAltPositiveAction) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvNotes = tvNotes;
    this.tvBlueNotes = tvBlueNotes;
    this.llGreyBox = llGreyBox;
    this.tvGreyBox = tvGreyBox;
    this.btnPositiveAction = btnPositiveAction;
    this.btnPositiveActionOptional = btnPositiveActionOptional;
    this.btnNegativeAction = btnNegativeAction;
    this.llHorizontalBtn = llHorizontalBtn;
    this.btnAltNegativeAction = btnAltNegativeAction;
    this.btnAltPositiveAction = btnAltPositiveAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container until a caller
   * adds it somewhere.
   */
  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent always false, so the parent only supplies layout params. The
    // addView below does any attaching, and bind receives the root view in both cases.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException here, so a parent is
      // required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was missing.
    int id;
    // The lookups run in field order. The first null breaks out of the block, skipping the
    // constructor and reaching the throw below, so later views are never looked up.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvBlueNotes;
      TextView tvBlueNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueNotes == null) {
        break missingId;
      }

      id = R.id.llGreyBox;
      LinearLayout llGreyBox = ViewBindings.findChildViewById(rootView, id);
      if (llGreyBox == null) {
        break missingId;
      }

      id = R.id.tvGreyBox;
      TextView tvGreyBox = ViewBindings.findChildViewById(rootView, id);
      if (tvGreyBox == null) {
        break missingId;
      }

      id = R.id.btnPositiveAction;
      Button btnPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveAction == null) {
        break missingId;
      }

      id = R.id.btnPositiveActionOptional;
      Button btnPositiveActionOptional = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveActionOptional == null) {
        break missingId;
      }

      id = R.id.btnNegativeAction;
      Button btnNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeAction == null) {
        break missingId;
      }

      id = R.id.llHorizontalBtn;
      LinearLayout llHorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalBtn == null) {
        break missingId;
      }

      id = R.id.btnAltNegativeAction;
      Button btnAltNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAltNegativeAction == null) {
        break missingId;
      }

      id = R.id.btnAltPositiveAction;
      Button btnAltPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAltPositiveAction == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. If the layout's root isn't a LinearLayout,
      // the cast fails with a ClassCastException.
      return new CustomDialogBinding((LinearLayout) rootView, ivLogo, tvTitle, tvMessage, tvNotes, tvBlueNotes, llGreyBox, tvGreyBox, btnPositiveAction, btnPositiveActionOptional, btnNegativeAction, llHorizontalBtn, btnAltNegativeAction, btnAltPositiveAction);
    }
    // getResourceName turns the int id into its full name, in the form package:id/entry, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout missing any view fails at the point where it
    // is bound, not at a later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
