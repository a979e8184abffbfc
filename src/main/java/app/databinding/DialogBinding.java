/*
 * Holds typed references to the views of the dialog_getgo layout. inflate builds the layout and
 * passes its root to bind, which finds nine child views by id in a fixed order and creates the
 * binding only when all of them are present. dividerBtn is typed as a plain View because nothing
 * more specific is needed from it. The fields are final and set once by the private constructor.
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
 * View binding for dialog_getgo: the standard message dialog.
 */
public final class DialogBinding implements ViewBinding {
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
  public final Button btnPositiveAction;

  @NonNull
  public final View dividerBtn;

  @NonNull
  public final Button btnNegativeAction;

  @NonNull
  public final Button btnAltPositiveAction;

  @NonNull
  public final Button btnAltNegativeAction;

  /**
   * Private: instances come only from bind, once every lookup has succeeded.
   */
  private DialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvNotes, @NonNull Button btnPositiveAction, @NonNull View dividerBtn, @NonNull Button btnNegativeAction, @NonNull Button btnAltPositiveAction, @NonNull Button btnAltNegativeAction) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvNotes = tvNotes;
    this.btnPositiveAction = btnPositiveAction;
    this.dividerBtn = dividerBtn;
    this.btnNegativeAction = btnNegativeAction;
    this.btnAltPositiveAction = btnAltPositiveAction;
    this.btnAltNegativeAction = btnAltNegativeAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so a caller must add the root to a container itself.
   */
  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false at this point, so a given parent only supplies layout params.
    // Any attaching happens through the addView call below.
    View root = inflater.inflate(R.layout.dialog_getgo, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below knows which id failed.
    int id;
    // Each lookup in turn, from ivLogo through btnAltNegativeAction. The first one that finds
    // nothing breaks out, skipping every later lookup and the constructor.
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

      id = R.id.btnPositiveAction;
      Button btnPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveAction == null) {
        break missingId;
      }

      id = R.id.dividerBtn;
      View dividerBtn = ViewBindings.findChildViewById(rootView, id);
      if (dividerBtn == null) {
        break missingId;
      }

      id = R.id.btnNegativeAction;
      Button btnNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeAction == null) {
        break missingId;
      }

      id = R.id.btnAltPositiveAction;
      Button btnAltPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAltPositiveAction == null) {
        break missingId;
      }

      id = R.id.btnAltNegativeAction;
      Button btnAltNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAltNegativeAction == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast needs the layout's root to be a
      // LinearLayout.
      return new DialogBinding((LinearLayout) rootView, ivLogo, tvTitle, tvMessage, tvNotes, btnPositiveAction, dividerBtn, btnNegativeAction, btnAltPositiveAction, btnAltNegativeAction);
    }
    // getResourceName turns the failing int id into its readable name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so any caller of bind or inflate either gets a binding
    // with every view set or no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
