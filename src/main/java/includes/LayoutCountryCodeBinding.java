/*
 * Wraps the country-code row's root as a LinearLayout and exposes no child views; callers reach
 * the row only through getRoot.
 */
package includes;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * View binding for layout_country_code: the country-code row included in the profile forms.
 */
public final class LayoutCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutCountryCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryCodeBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout; nothing else is
    // checked.
    return new LayoutCountryCodeBinding((LinearLayout) rootView);
  }
}
