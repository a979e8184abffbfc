package includes;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * View binding for the icon panel (icon and title) included in the verification screens' headers.
 */
public final class IconPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IconPanelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPanelBinding bind(@NonNull View rootView) {
    return new IconPanelBinding(rootView);
  }
}
