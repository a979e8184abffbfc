/*
 * Binds a form row with a ConstraintLayout root to nine required children: a button, two check
 * boxes, a frame, two images, a title, a subtitle and a divider. bind takes an already inflated
 * root, searches below it for each id in a fixed order, and builds the binding only after all nine
 * are found. The first missing view ends the search, and its id's resource name goes into a
 * NullPointerException.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reportissue.ui2.BindingIds;

public final class FormRowBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button actionButton;

  @NonNull public final CheckBox checkBox;

  @NonNull public final CheckBox checkBox2;

  /**
   * Shares BindingIds.frameContainer with ButtonRowBinding.
   */
  @NonNull public final FrameLayout frameLayout;

  /**
   * Shares BindingIds.headerImage with CameraScreenBinding and the chip and form screen mappings,
   * so renaming that id affects all of them.
   */
  @NonNull public final ImageView imageView;

  @NonNull public final ImageView imageView2;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final View divider;

  private FormRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRowBinding bind(@NonNull View rootView) {

    // Lookups run in declaration order. For instance, if checkBox2 is absent, id holds
    // BindingIds.checkBox2 when the chain unwinds, even though actionButton and checkBox were
    // found.
    int id = BindingIds.formActionButton;
    Button actionButton;
    actionButton = ViewBindings.findChildViewById(rootView, id);

    if (actionButton != null) {
      id = BindingIds.checkBox;
      CheckBox checkBox;
      checkBox = ViewBindings.findChildViewById(rootView, id);

      if (checkBox != null) {
        id = BindingIds.checkBox2;
        CheckBox checkBox2;
        checkBox2 = ViewBindings.findChildViewById(rootView, id);

        if (checkBox2 != null) {
          id = BindingIds.frameContainer;
          FrameLayout frameLayout;
          frameLayout = ViewBindings.findChildViewById(rootView, id);

          if (frameLayout != null) {
            id = BindingIds.headerImage;
            ImageView imageView;
            imageView = ViewBindings.findChildViewById(rootView, id);

            if (imageView != null) {
              id = BindingIds.formImage2;
              ImageView imageView2;
              imageView2 = ViewBindings.findChildViewById(rootView, id);

              if (imageView2 != null) {
                id = BindingIds.formTitle;
                TextView titleText;
                titleText = ViewBindings.findChildViewById(rootView, id);

                if (titleText != null) {
                  id = BindingIds.subtitleText;
                  TextView subtitleText;
                  subtitleText = ViewBindings.findChildViewById(rootView, id);

                  if (subtitleText != null) {
                    id = BindingIds.divider;
                    View divider;
                    // divider is bound as a plain View, so any view type under BindingIds.divider
                    // satisfies it.
                    divider = ViewBindings.findChildViewById(rootView, id);

                    if (divider != null) {

                      // Casting to ConstraintLayout requires rootView to be that type; a different
                      // root fails here with ClassCastException rather than the missing-view
                      // error.
                      return new FormRowBinding((ConstraintLayout) rootView, actionButton, checkBox,
                          checkBox2, frameLayout, imageView, imageView2, titleText, subtitleText,
                          divider);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



}
