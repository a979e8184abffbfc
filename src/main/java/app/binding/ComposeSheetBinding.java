/*
 * Wraps a FrameLayout root and its ComposeView with id R.id.compose_sheet for typed access. The
 * static bind searches the given root for that child and returns a binding holding both views, or
 * throws when the child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import sg.bravetor.booking.R;

public final class ComposeSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private ComposeSheetBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_sheet;
      // findChildViewById searches the descendants of rootView, not just its direct children, and
      // returns null when no view has the id.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout, even when
      // the child was found.
      return new ComposeSheetBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
