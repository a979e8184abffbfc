/*
 * Binds a linear layout with two buttons, an included app bar, a scroll view and a footer text.
 * inflate creates the view tree detached, optionally adds it to parent, then calls bind. bind
 * looks up each child in a fixed order and throws with the resource name of the first one missing.
 * The app bar is wrapped through AppBarToolbarBinding.bind, which adds its own toolbar
 * requirement.
 */
package app.databinding3;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ScrollableToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView footerText;

  public ScrollableToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull AppBarToolbarBinding toolbar, @NonNull ScrollView scrollView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only provides layout parameters here, so
    // the returned root is the layout and not the parent.
    android.view.View root = inflater.inflate(sg.bravetor.booking.R.layout.scrollable_toolbar, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableToolbarBinding bind(@NonNull android.view.View rootView) {
    int id;
    // A break leaves id at the failed lookup; if both buttons are missing, for example, only
    // firstButton is named.
    missingId: {
      id = sg.bravetor.booking.R.id.firstButton;
      MaterialButton firstButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.secondButton;
      MaterialButton secondButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.appBar;
      android.view.View appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.scrollView;
      ScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.footerText;
      TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The root is cast to LinearLayout and the app bar bound only after all five lookups
      // succeed, so either step can still fail after the ID checks pass.
      return new ScrollableToolbarBinding((LinearLayout) rootView, firstButton, secondButton, AppBarToolbarBinding.bind(appBar), scrollView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
