package app.databinding3;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, a nested app bar binding and a content layout. Callers build it directly,
 * because there is no inflate or bind.
 */
public final class LinearToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  public LinearToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppBarToolbarBinding toolbar,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }


}
