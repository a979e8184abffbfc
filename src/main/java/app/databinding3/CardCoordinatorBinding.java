/*
 * Inflates the card coordinator layout and exposes its root coordinator, inner constraint
 * container and card view. Lookups run in order inside inflate and stop at the first missing
 * child, whose resource name goes into the thrown message. A nested scroll view and a top space
 * must be present but are not stored.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class CardCoordinatorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  public CardCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
      // attachToRoot is false, so the view is not added to parent; parent, when non-null, only
      // shapes the root's layout parameters.
      View view = inflater.inflate(LayoutIds.cardCoordinator, parent, false);
      // Casting before any lookup means a root that is not a CoordinatorLayout fails with
      // ClassCastException before any ID is checked.
      CoordinatorLayout rootView = (CoordinatorLayout) view;
      int id;
      // A break leaves id holding the ID that failed, which the message below reports.
      missingId: {
        id = ResourceIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = ResourceIds.cardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
          break missingId;
        }

        id = ResourceIds.nestedScrollView;
        // Checked for presence only; neither this scroll view nor the space below becomes a field.
        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
        if (nestedScrollView == null) {
          break missingId;
        }

        id = ResourceIds.topSpace;
        Space topView = ViewBindings.findChildViewById(view, id);
        if (topView == null) {
          break missingId;
        }

        return new CardCoordinatorBinding(rootView, contentLayout, cardView);
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
