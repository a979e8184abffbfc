package app.binding3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout_take_photo, the take-photo row included in the reported-issue image list.
 */
public final class LayoutTakePhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutTakePhotoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTakePhotoBinding bind(@NonNull View rootView) {
    return new LayoutTakePhotoBinding(rootView);
  }
}
