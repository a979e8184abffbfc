/*
 * Finds the cancel, logout and delete-account buttons under a root and keeps them with it. bind
 * checks the three ids in a fixed order inside a labelled block. A null result breaks out with id
 * still holding the id that failed, and the code after the block throws a NullPointerException
 * naming that id's resource.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for fragment_delete_confirmation: the cancel, logout and delete-account buttons.
 */
public final class FragmentDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnDeleteAccount;

  private FragmentDeleteConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnLogout, @NonNull Button btnDeleteAccount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.btnDeleteAccount = btnDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentDeleteConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means a lookup failed. Only the first missing id is
    // reported, so a layout missing both btnLogout and btnDeleteAccount names btnLogout.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentDeleteConfirmationBinding((LinearLayout) rootView, btnCancel, btnLogout, btnDeleteAccount);
    }
    // Resolves the failed numeric id to its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
