package me;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * View binding for the upload progress panel included in the licence upload card.
 */
public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ProgressPanelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    return new ProgressPanelBinding(rootView);
  }
}
