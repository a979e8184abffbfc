/*
 * View binding for fragment_promo_list. inflate inflates the layout without attaching it, adds the
 * root to parent only when asked, then binds it. bind finds the ComposeView and the included error
 * layout by id, and throws a NullPointerException naming the first id it cannot find. The included
 * layout is then bound through ErrorLayoutBinding.bind. A missing child inside it therefore throws
 * from there, with that child's own name.
 */
package app.jalbeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for fragment_promo_list: the root and the views the code reads by id. */
public final class PromoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  private PromoFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ErrorLayoutBinding errorLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A caller asking to attach must pass a non-null parent, since the root is added to it by
    // hand.
    View root = inflater.inflate(R.layout.fragment_promo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // The include is found as a plain View and then bound as a whole. ErrorLayoutBinding.bind
      // casts it to FrameLayout, so the included layout's root must be one.
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      ErrorLayoutBinding errorLayout = ErrorLayoutBinding.bind(errorLayoutView);

      // The root is cast to FrameLayout, so the layout's root must be that type.
      return new PromoFragmentBinding((FrameLayout) rootView, composeView, errorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
