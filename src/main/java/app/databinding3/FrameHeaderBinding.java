/*
 * Binds a frame layout whose one required child, found under the includedContent ID, is itself
 * bound through ConstraintTextBinding.bind. That nested binding's three lookups must also succeed.
 */
package app.databinding3;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintTextBinding includedContent;

  public FrameHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintTextBinding includedContent) {
    this.rootView = rootView;
    this.includedContent = includedContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameHeaderBinding bind(@NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = sg.bravetor.booking.R.id.includedContent;
      android.view.View includedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // The nested bind runs after the root cast and throws its own missing-ID message if the
      // included layout lacks a required view.
      return new FrameHeaderBinding((FrameLayout) rootView, ConstraintTextBinding.bind(includedContent));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
