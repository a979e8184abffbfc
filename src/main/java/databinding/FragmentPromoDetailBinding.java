/*
 * Binds fragment_promo_detail. inflate creates the tree and passes its root to bind. bind requires
 * buttonClose, textPromoCode and composeView, checked in that order, and throws naming the first
 * absent one. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for fragment_promo_detail: the root and the views the code reads by id. */
public final class FragmentPromoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final ComposeView composeView;

  private FragmentPromoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull TextView textPromoCode, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.textPromoCode = textPromoCode;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false returns the layout root while still using parent for its
    // layout params; attaching is left to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_promo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoDetailBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched, so on a break it names the missing view. For example, a tree
    // with composeView but no textPromoCode reports textPromoCode, and composeView is never
    // reached.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new FragmentPromoDetailBinding((LinearLayout) rootView, buttonClose, textPromoCode, composeView);
    }
    // getResourceName gives the id's full resource name for the message, and the
    // NullPointerException carries that name to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
