/*
 * Holds the referral layout's FrameLayout root and its one compose view; bind is the only way to
 * build it, because the constructor is private.
 */
package account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for fragment_account_refer: the compose view that draws the referral screen.
 */
public final class FragmentAccountReferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentAccountReferBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountReferBinding bind(@NonNull View rootView) {
    // A missing compose view is fatal: bind throws a NullPointerException naming the resource
    // instead of returning a binding with a null field.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root handed in to be a FrameLayout; any other root throws
    // ClassCastException here.
    return new FragmentAccountReferBinding((FrameLayout) rootView, composeView);
  }
}
