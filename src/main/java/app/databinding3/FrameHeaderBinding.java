package app.databinding3;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a FrameLayout root around an included ConstraintTextBinding. Callers build both, as there
 * is no inflate or bind.
 */
public final class FrameHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintTextBinding includedContent;

  public FrameHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintTextBinding includedContent) {
    this.rootView = rootView;
    this.includedContent = includedContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }


}
