/*
 * Wraps an inflated captioned-image card and hands out its root and five required child views:
 * title, description, image, unread bar and date. inflate builds the view tree from the layout
 * resource and passes it to bind, which looks up each child in a fixed order and either returns a
 * binding holding all of them or throws naming the first one it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for item_captioned_image_content_card: the root and the views the code reads by id. */
public final class CaptionedImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionedImageContentCardsTitle;

  @NonNull
  public final TextView captionedImageContentCardsDescription;

  @NonNull
  public final ShapeableImageView captionedImageContentCardsImage;

  @NonNull
  public final View comBrazeContentCardsUnreadBar;

  @NonNull
  public final TextView tvDate;

  private CaptionedImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionedImageContentCardsTitle, @NonNull TextView captionedImageContentCardsDescription, @NonNull ShapeableImageView captionedImageContentCardsImage, @NonNull View comBrazeContentCardsUnreadBar, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.captionedImageContentCardsTitle = captionedImageContentCardsTitle;
    this.captionedImageContentCardsDescription = captionedImageContentCardsDescription;
    this.captionedImageContentCardsImage = captionedImageContentCardsImage;
    this.comBrazeContentCardsUnreadBar = comBrazeContentCardsUnreadBar;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionedImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and the caller must
    // add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionedImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent supplies layout params
    // for the root, and then adds the view by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_captioned_image_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionedImageCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order title, description, image, unread bar, date; a failed one
    // breaks out with id still set to that lookup. If the title is found but the description is
    // not, the exception names the description and the later three are never searched for.
    missingId: {
      id = R.id.captioned_image_content_cards_title;
      TextView captionedImageContentCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionedImageContentCardsTitle == null) {
        break missingId;
      }

      id = R.id.captioned_image_content_cards_description;
      TextView captionedImageContentCardsDescription = ViewBindings.findChildViewById(rootView, id);
      if (captionedImageContentCardsDescription == null) {
        break missingId;
      }

      id = R.id.captioned_image_content_cards_image;
      ShapeableImageView captionedImageContentCardsImage = ViewBindings.findChildViewById(rootView, id);
      if (captionedImageContentCardsImage == null) {
        break missingId;
      }

      id = R.id.com_braze_content_cards_unread_bar;
      View comBrazeContentCardsUnreadBar = ViewBindings.findChildViewById(rootView, id);
      if (comBrazeContentCardsUnreadBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException after all five children were found.
      return new CaptionedImageCardBinding((ConstraintLayout) rootView, captionedImageContentCardsTitle, captionedImageContentCardsDescription, captionedImageContentCardsImage, comBrazeContentCardsUnreadBar, tvDate);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in the
    // package:type/entry form that Resources returns, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
