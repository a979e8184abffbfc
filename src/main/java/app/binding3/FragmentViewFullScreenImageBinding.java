/*
 * Wraps an already inflated full-screen photo view and keeps its back icon, side and damage label,
 * and image. bind does no inflation and no checks, so a missing id leaves its field null.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;

/** View binding of fragment_view_full_screen_image: back button, the photo's side and damage type, the photo. */
public final class FragmentViewFullScreenImageBinding implements ViewBinding {
  private final View rootView;
  public final ImageView ivBack;
  public final TextView tvSidesDamageType;
  public final ImageView ivFullScreenImage;

  private FragmentViewFullScreenImageBinding(View rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.ivBack);
    this.tvSidesDamageType = rootView.findViewById(R.id.tvSidesDamageType);
    this.ivFullScreenImage = rootView.findViewById(R.id.ivFullScreenImage);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The view passed in is stored and later returned by getRoot unchanged.
   */
  public static FragmentViewFullScreenImageBinding bind(View view) {
    return new FragmentViewFullScreenImageBinding(view);
  }
}
