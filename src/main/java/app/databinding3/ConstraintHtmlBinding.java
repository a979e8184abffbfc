/*
 * Inflates a constraint layout holding an action button, a frame container, an included app bar
 * and an HTML body, and returns a binding that keeps only those plus the root. inflate looks up
 * fourteen child IDs in a fixed order and throws at the first one missing, naming it by resource
 * name. The images, animation view, space, scroll view, tags, title and divider must exist but are
 * dropped after the check. The nested app bar is bound as soon as it is found.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ConstraintHtmlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final HtmlTextView bodyText;

  public ConstraintHtmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout frameLayout,
      @NonNull AppBarToolbarBinding toolbar, @NonNull HtmlTextView bodyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
      // The view is not attached to parent; parent, if given, only provides layout parameters, and
      // the caller adds the returned root.
      View view = inflater.inflate(LayoutIds.constraintHtml, parent, false);
      int id;
      // id always holds the ID currently being searched, so a break leaves it pointing at the
      // failed lookup for the message below.
      missingId: {
        id = ResourceIds.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
          break missingId;
        }

        id = ResourceIds.container;
        // The view under the container ID is assigned as a FrameLayout. If the layout declares
        // another view type there, the assignment throws ClassCastException instead of reaching
        // the missing-ID path.
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) {
          break missingId;
        }

        id = ResourceIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(view, id);
        if (guideline == null) {
          break missingId;
        }

        id = ResourceIds.appBar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
          break missingId;
        }
        // The app bar is bound here, before the remaining lookups, so a toolbar missing inside it
        // is reported before any later missing ID in this layout.
        AppBarToolbarBinding toolbar1 = AppBarToolbarBinding.bind(toolbar);

        id = ResourceIds.firstImage;
        ImageView image0 = ViewBindings.findChildViewById(view, id);
        if (image0 == null) {
          break missingId;
        }

        id = ResourceIds.secondImage;
        ImageView image1 = ViewBindings.findChildViewById(view, id);
        if (image1 == null) {
          break missingId;
        }

        id = ResourceIds.image;
        // The image ID is read as an animation view here, not an ImageView. This check and those
        // that follow only require presence, since none of these views reach the constructor.
        LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
        if (animationView == null) {
          break missingId;
        }

        id = ResourceIds.rightSpace;
        Space rightSpace = ViewBindings.findChildViewById(view, id);
        if (rightSpace == null) {
          break missingId;
        }

        id = ResourceIds.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
          break missingId;
        }

        id = ResourceIds.firstTag;
        TextView tag0 = ViewBindings.findChildViewById(view, id);
        if (tag0 == null) {
          break missingId;
        }

        id = ResourceIds.secondTag;
        TextView tag1 = ViewBindings.findChildViewById(view, id);
        if (tag1 == null) {
          break missingId;
        }

        id = ResourceIds.htmlBody;
        HtmlTextView bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
          break missingId;
        }

        id = ResourceIds.headerTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
          break missingId;
        }

        id = ResourceIds.divider;
        View line = ViewBindings.findChildViewById(view, id);
        if (line == null) {
          break missingId;
        }

        // The root is cast only now, so a root that is not a ConstraintLayout fails with
        // ClassCastException after all fourteen lookups succeed.
        return new ConstraintHtmlBinding((ConstraintLayout) view, actionButton, frameLayout, toolbar1,
            bodyText);
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
