/*
 * Inflates the button frame layout with no parent and binds its action button and frame container.
 * It throws with the resource name of the first required view that is missing. A divider view must
 * also be present, though it is not kept.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameLayout;

  public ButtonFrameBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent and attachToRoot false, the layout root is returned detached, with no
      // container to resolve its layout_ attributes against.
      View rootView = inflater.inflate(LayoutIds.buttonFrame, null, false);
      int id;
      missingId: {
        // The button is found under the agreeButton ID; if it is missing, the message names that
        // ID.
        id = ResourceIds.agreeButton;

        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        id = ResourceIds.frameContainer;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
          break missingId;
        }

        // The root cast sits between lookups. A root that is not a LinearLayout fails with
        // ClassCastException only after the button and frame have been found, and before the
        // divider is checked.
        LinearLayout rootLayout = (LinearLayout) rootView;

        id = ResourceIds.agreeDivider;
        View lineAgree = ViewBindings.findChildViewById(rootView, id);
        if (lineAgree == null) {
          break missingId;
        }

        return new ButtonFrameBinding(rootLayout, actionButton, frameLayout);
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
