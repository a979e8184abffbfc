/*
 * Binds an app bar root view to its toolbar child, so callers get a typed reference without
 * repeated lookups. The single factory casts the root, looks the toolbar up by ID, and throws with
 * that ID's resource name when it is absent. Other bindings in this package call it for their
 * included app bars.
 */
package app.databinding3;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import resources.ResourceIds;

public final class AppBarToolbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  public AppBarToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException instead of the missing-ID message.
        AppBarLayout rootView1 = (AppBarLayout) rootView;
    int id;
    missingId: {
        id = ResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarToolbarBinding(rootView1, toolbar);
    }
      String missingId = rootView.getResources().getResourceName(id);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
