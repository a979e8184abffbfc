/*
 * Wraps an inflated short news card and hands out its root and five required child views: title,
 * description, image, date and unread bar. inflate builds the tree from the layout resource and
 * passes it to bind, which looks up each child in a fixed order and either returns a binding
 * holding all of them or throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/** View binding for item_short_news_card: the root and the views the code reads by id. */
public final class ShortNewsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shortNewsContentCardsTitle;

  @NonNull
  public final TextView shortNewsContentCardsDescription;

  @NonNull
  public final ImageView shortNewsContentCardsImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final View comBrazeContentCardsUnreadBar;

  private ShortNewsCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shortNewsContentCardsTitle, @NonNull TextView shortNewsContentCardsDescription, @NonNull ImageView shortNewsContentCardsImage, @NonNull TextView tvDate, @NonNull View comBrazeContentCardsUnreadBar) {
    this.rootView = rootView;
    this.shortNewsContentCardsTitle = shortNewsContentCardsTitle;
    this.shortNewsContentCardsDescription = shortNewsContentCardsDescription;
    this.shortNewsContentCardsImage = shortNewsContentCardsImage;
    this.tvDate = tvDate;
    this.comBrazeContentCardsUnreadBar = comBrazeContentCardsUnreadBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach request are passed, so the caller gets a detached root and must add
    // it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortNewsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent supplies layout params
    // for the root, and then adds the view by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_short_news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortNewsCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order title, description, image, date, unread bar; a failed one
    // breaks out with id still set to that lookup. With an image but no tvDate, the exception
    // names tvDate and the unread bar is never searched for.
    missingId: {
      id = R.id.short_news_content_cards_title;
      TextView shortNewsContentCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortNewsContentCardsTitle == null) {
        break missingId;
      }

      id = R.id.short_news_content_cards_description;
      TextView shortNewsContentCardsDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortNewsContentCardsDescription == null) {
        break missingId;
      }

      id = R.id.short_news_content_cards_image;
      ImageView shortNewsContentCardsImage = ViewBindings.findChildViewById(rootView, id);
      if (shortNewsContentCardsImage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.com_braze_content_cards_unread_bar;
      View comBrazeContentCardsUnreadBar = ViewBindings.findChildViewById(rootView, id);
      if (comBrazeContentCardsUnreadBar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException even though all five children were found.
      return new ShortNewsCardBinding((ConstraintLayout) rootView, shortNewsContentCardsTitle, shortNewsContentCardsDescription, shortNewsContentCardsImage, tvDate, comBrazeContentCardsUnreadBar);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, in the
    // package:type/entry form from Resources, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
