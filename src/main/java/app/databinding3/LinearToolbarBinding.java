/*
 * Binds a linear layout with an included app bar and a content container. inflate creates the
 * layout detached and hands it to bind, which looks up the app bar and then the container and
 * throws naming the first one missing.
 */
package app.databinding3;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static LinearToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned root.
    return bind(inflater.inflate(sg.bravetor.booking.R.layout.linear_toolbar, parent, false));
  }

  @NonNull
  public static LinearToolbarBinding bind(@NonNull android.view.View rootView) {
    int id;
    // A break leaves id at the failed lookup; if both children are absent, only appBar is named.
    missingId: {
      id = sg.bravetor.booking.R.id.appBar;
      android.view.View appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.contentLayout;
      LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The root cast precedes the nested bind in argument order, and the nested bind can still
      // throw if the app bar lacks its toolbar.
      return new LinearToolbarBinding((LinearLayout) rootView, AppBarToolbarBinding.bind(appBar), contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
