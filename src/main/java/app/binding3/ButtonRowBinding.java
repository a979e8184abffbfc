/*
 * Holds typed references to the three required children of a button row whose root is a
 * LinearLayout. inflate builds the row from LayoutIds.buttonRow and hands the new root to bind.
 * bind looks up each child by id and either returns a complete binding or throws, naming the first
 * id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import reportissue.ui2.BindingIds;
import reportissue.ui2.LayoutIds;

public final class ButtonRowBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton actionButton;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final ImageView imageView;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
                           @NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than the parent, so bind
    // receives the LinearLayout. The parent still supplies layout parameters, and the row is added
    // by hand only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);}

    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {

    // id is reassigned before each lookup, so after a failed lookup it still names the missing
    // view, and the error message built below reports that id's resource name.
    int id = BindingIds.rowActionButton;
    MaterialButton actionButton;
    actionButton = ViewBindings.findChildViewById(rootView, id);

    if (actionButton != null) {
      id = BindingIds.frameContainer;
      FrameLayout frameLayout;
      frameLayout = ViewBindings.findChildViewById(rootView, id);

      if (frameLayout != null) {
        id = BindingIds.rowImage;
        ImageView imageView;
        imageView = ViewBindings.findChildViewById(rootView, id);

        if (imageView != null) {

          return new ButtonRowBinding((LinearLayout) rootView, actionButton, frameLayout, imageView);
        }
      }
    }

    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



}
