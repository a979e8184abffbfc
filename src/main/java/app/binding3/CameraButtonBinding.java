/*
 * Inflates one photo tile and keeps its image and delete icon for the caller; inflate is the only
 * way to create it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;

/** View binding of camera_button, one photo in a report's photo row: the image and its delete icon. */
public final class CameraButtonBinding implements ViewBinding {
  private final View rootView;
  public final ImageView ivImage;
  public final ImageView ivDeleteImage;

  private CameraButtonBinding(View rootView) {
    this.rootView = rootView;
    this.ivImage = rootView.findViewById(R.id.ivImage);
    this.ivDeleteImage = rootView.findViewById(R.id.ivDeleteImage);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  public static CameraButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply the root's layout params.
    // The root is added only when attachToParent is true and a parent exists, so a null parent
    // yields an unattached tile.
    View root = inflater.inflate(R.layout.camera_button, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new CameraButtonBinding(root);
  }
}
