/*
 * Binds a radio-choice group with a ConstraintLayout root to seven required children: an inner
 * container, two images, two radio buttons, the radio group and a title. bind searches below an
 * already inflated root in that order and returns a binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id, which the id variable
 * tracks throughout.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reportissue.ui2.BindingIds;

public final class GroupBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout layoutContainer;

  @NonNull public final ImageView imageView;

  @NonNull public final ImageView imageView2;

  @NonNull public final RadioButton radioButton;

  @NonNull public final RadioButton radioButton2;

  @NonNull public final RadioGroup radioGroup;

  @NonNull public final TextView titleText;

  private GroupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutContainer,
                       @NonNull ImageView imageView, @NonNull ImageView imageView2,
                       @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2,
                       @NonNull RadioGroup radioGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBinding bind(@NonNull View rootView) {

    // The container is checked first, so a layout lacking both it and the title reports
    // BindingIds.groupContainer, not groupTitle.
    int id = BindingIds.groupContainer;
    ConstraintLayout layoutContainer;
    layoutContainer = ViewBindings.findChildViewById(rootView, id);

    if (layoutContainer != null) {
      id = BindingIds.groupImage;
      ImageView imageView;
      imageView = ViewBindings.findChildViewById(rootView, id);

      if (imageView != null) {
        id = BindingIds.groupImage2;
        ImageView imageView2;
        imageView2 = ViewBindings.findChildViewById(rootView, id);

        if (imageView2 != null) {
          id = BindingIds.radioButton;
          RadioButton radioButton;
          // The radio buttons are found by id anywhere below rootView; this method does not check
          // that they sit inside radioGroup.
          radioButton = ViewBindings.findChildViewById(rootView, id);

          if (radioButton != null) {
            id = BindingIds.radioButton2;
            RadioButton radioButton2;
            radioButton2 = ViewBindings.findChildViewById(rootView, id);

            if (radioButton2 != null) {
              id = BindingIds.radioGroup;
              RadioGroup radioGroup;
              radioGroup = ViewBindings.findChildViewById(rootView, id);

              if (radioGroup != null) {
                id = BindingIds.groupTitle;
                TextView titleText;
                titleText = ViewBindings.findChildViewById(rootView, id);

                if (titleText != null) {

                  // The ConstraintLayout cast assumes the root of the group layout; any other root
                  // type throws ClassCastException.
                  return new GroupBinding((ConstraintLayout) rootView, layoutContainer, imageView,
                      imageView2, radioButton, radioButton2, radioGroup, titleText);
                }
              }
            }
          }
        }
      }
    }

    // id here is the first failed lookup; getResourceName expands it to package:type/entry for the
    // message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



}
