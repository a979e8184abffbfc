package includes;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * View binding for an input row included in the profile, sign-up and charging forms.
 */
public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    return new IncludeBinding(rootView);
  }
}
