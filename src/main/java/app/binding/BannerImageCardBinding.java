/*
 * Wraps an inflated banner card and hands out its root and its two required child views. inflate
 * builds the view tree from the layout resource and passes it to bind, which checks each required
 * child in turn and either returns a binding holding them all or throws naming the first child it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for item_banner_image_content_card: the root and the views the code reads by id. */
public final class BannerImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentCardBannerImage;

  @NonNull
  public final View comBrazeContentCardsUnreadBar;

  private BannerImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView contentCardBannerImage, @NonNull View comBrazeContentCardsUnreadBar) {
    this.rootView = rootView;
    this.contentCardBannerImage = contentCardBannerImage;
    this.comBrazeContentCardsUnreadBar = comBrazeContentCardsUnreadBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent still supplies layout
    // params for the root, and then adds the view by hand only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_banner_image_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerImageCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id, so the
    // exception below names the first missing view; a layout with the image but no unread bar
    // reports the unread bar's resource name.
    missingId: {
      id = R.id.content_card_banner_image;
      ImageView contentCardBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (contentCardBannerImage == null) {
        break missingId;
      }

      id = R.id.com_braze_content_cards_unread_bar;
      View comBrazeContentCardsUnreadBar = ViewBindings.findChildViewById(rootView, id);
      if (comBrazeContentCardsUnreadBar == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new BannerImageCardBinding((ConstraintLayout) rootView, contentCardBannerImage, comBrazeContentCardsUnreadBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
