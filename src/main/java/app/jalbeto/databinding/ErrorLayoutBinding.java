/*
 * View binding for layout_promo_error. inflate inflates the layout without attaching it, adds the
 * root to parent only when asked, then calls bind. bind looks up the four required children by id
 * in a fixed order. The first one it cannot find ends the labelled block, and a
 * NullPointerException naming that id is thrown. If all four are found, they are stored together
 * with the root, which is cast to FrameLayout.
 */
package app.jalbeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for layout_promo_error: the root and the views the code reads by id. */
public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vgError;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final Button btnRetry;

  private ErrorLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout vgError, @NonNull TextView tvErrorTitle, @NonNull TextView tvErrorMessage, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.vgError = vgError;
    this.tvErrorTitle = tvErrorTitle;
    this.tvErrorMessage = tvErrorMessage;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout's root.
    // It is then added by hand. A caller asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_promo_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after a break it names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.vgError;
      LinearLayout vgError = ViewBindings.findChildViewById(rootView, id);
      if (vgError == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails here
      // with a ClassCastException.
      return new ErrorLayoutBinding((FrameLayout) rootView, vgError, tvErrorTitle, tvErrorMessage, btnRetry);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // (for example btnRetry) instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
