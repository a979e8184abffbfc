/*
 * Binds an already-inflated constraint layout to its inner constraint container, image and title
 * text. It checks the three IDs in that order and throws with the resource name of the first one
 * missing. There is no inflate, so callers pass a view they have already built; FrameHeaderBinding
 * uses it for its included content.
 */
package app.databinding3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull android.view.View rootView) {
    int id;
    // A break leaves id at the failed lookup, which the message below reports.
    missingId: {
      id = sg.bravetor.booking.R.id.contentLayout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.imageView;
      ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root cast follows the lookups, so a root of the wrong type fails with
      // ClassCastException only after all three children are found.
      return new ConstraintTextBinding((ConstraintLayout) rootView, contentLayout, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
