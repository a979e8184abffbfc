/*
 * Connects the active_promo_list layout to typed fields. inflate creates the view tree and hands
 * its root to bind. bind looks up six child views by id and builds the binding, or throws naming
 * the first id it cannot find. The root must be a FrameLayout because bind casts it, and the
 * fields do not change after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for active_promo_list: the root and the views the code reads by id. */
public final class ActivePromoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ComposeView cvPromoList;

  @NonNull
  public final ComposeView cvPromoSnackbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivePromoListBinding(@NonNull FrameLayout rootView, @NonNull EditText etPromoCode, @NonNull ImageView ivClear, @NonNull Button btnApply, @NonNull ImageView ivClose, @NonNull ComposeView cvPromoList, @NonNull ComposeView cvPromoSnackbar) {
    this.rootView = rootView;
    this.etPromoCode = etPromoCode;
    this.ivClear = ivClear;
    this.btnApply = btnApply;
    this.ivClose = ivClose;
    this.cvPromoList = cvPromoList;
    this.cvPromoSnackbar = cvPromoSnackbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivePromoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivePromoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while inflate still returns the
    // layout's own root instead of the parent; attaching is done separately below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.active_promo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivePromoListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. For example, if ivClear is missing, the search stops there and the message
    // names ivClear's resource.
    missingId: {
      id = R.id.etPromoCode;
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.cvPromoList;
      ComposeView cvPromoList = ViewBindings.findChildViewById(rootView, id);
      if (cvPromoList == null) {
        break missingId;
      }

      id = R.id.cvPromoSnackbar;
      ComposeView cvPromoSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (cvPromoSnackbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ActivePromoListBinding((FrameLayout) rootView, etPromoCode, ivClear, btnApply, ivClose, cvPromoList, cvPromoSnackbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
