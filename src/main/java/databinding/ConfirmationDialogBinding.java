/*
 * Binds dialog_centered_dialog. inflate creates the tree, unattached by default, and passes the
 * root to bind. bind finds five required children by id in a fixed order and stops at the first
 * one absent. The root is cast to LinearLayout, and the public fields stay fixed for the binding's
 * lifetime.
 */
package databinding;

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
 * View binding for dialog_centered_dialog: icon, title, message and the two actions.
 */
public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconDialog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnPositiveAction;

  @NonNull
  public final Button btnNegativeAction;

  private ConfirmationDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconDialog, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull Button btnPositiveAction, @NonNull Button btnNegativeAction) {
    this.rootView = rootView;
    this.ivIconDialog = ivIconDialog;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.btnPositiveAction = btnPositiveAction;
    this.btnNegativeAction = btnNegativeAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params and
    // still returns the layout root; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_centered_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so on a break id still names the missing view. For example, with
    // tvTitle and tvMessage both absent, the search stops at tvTitle and only that name is
    // reported.
    missingId: {
      id = R.id.ivIconDialog;
      ImageView ivIconDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDialog == null) {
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

      id = R.id.btnPositiveAction;
      Button btnPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveAction == null) {
        break missingId;
      }

      id = R.id.btnNegativeAction;
      Button btnNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeAction == null) {
        break missingId;
      }

      return new ConfirmationDialogBinding((LinearLayout) rootView, ivIconDialog, tvTitle, tvMessage, btnPositiveAction, btnNegativeAction);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
