/*
 * Inflates a linear layout holding an action button, a frame container, an included app bar and an
 * HTML body, and returns a binding that keeps only those plus the root. inflate walks a long fixed
 * sequence of child IDs. The barrier, guideline, spaces, four images, animation view, inner
 * layout, scroll view, labels, headline and five captions must all exist, although none is stored.
 * The first lookup that returns null ends the sequence, and its resource name goes into the thrown
 * message.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class LinearHtmlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final HtmlTextView bodyText;

  public LinearHtmlBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull FrameLayout frameLayout, @NonNull AppBarToolbarBinding toolbar,
      @NonNull HtmlTextView bodyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
      // attachToRoot is false: the returned view is the layout root and is not added to parent.
      // parent only supplies layout parameters when it is non-null.
      View view = inflater.inflate(LayoutIds.linearHtml, parent, false);
      int id;
      // Each break leaves id holding the ID that failed, so the order below decides which missing
      // view is reported when several are absent; the barrier is checked first.
      missingId: {
        id = ResourceIds.barrier;
        // The barrier is found only to require its presence; it, and the guideline and space
        // checked after the frame, are not passed on.
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier == null) {
          break missingId;
        }

        id = ResourceIds.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
          break missingId;
        }

        id = ResourceIds.container;
        // Read as a FrameLayout under the container ID. If the layout declares another type there,
        // the assignment throws ClassCastException instead of taking the missing-ID path.
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) {
          break missingId;
        }

        id = ResourceIds.leftGuideline;
        Guideline leftGuideline = ViewBindings.findChildViewById(view, id);
        if (leftGuideline == null) {
          break missingId;
        }

        id = ResourceIds.space;
        Space space = ViewBindings.findChildViewById(view, id);
        if (space == null) {
          break missingId;
        }

        id = ResourceIds.appBar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
          break missingId;
        }
        // The app bar is bound immediately, so a toolbar missing inside it is reported before any
        // of the image or text lookups that follow.
        AppBarToolbarBinding toolbar1 = AppBarToolbarBinding.bind(toolbar);

        id = ResourceIds.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(view, id);
        if (firstImage == null) {
          break missingId;
        }

        id = ResourceIds.secondImage;
        ImageView secondImage = ViewBindings.findChildViewById(view, id);
        if (secondImage == null) {
          break missingId;
        }

        id = ResourceIds.thirdImage;
        ImageView image0 = ViewBindings.findChildViewById(view, id);
        if (image0 == null) {
          break missingId;
        }

        id = ResourceIds.fourthImage;
        ImageView image1 = ViewBindings.findChildViewById(view, id);
        if (image1 == null) {
          break missingId;
        }

        id = ResourceIds.image;
        // The image ID resolves to an animation view in this layout; like the four images before
        // it, it is checked and then dropped.
        LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
        if (animationView == null) {
          break missingId;
        }

        // The root is cast midway through the lookups. A root that is not a LinearLayout fails
        // with ClassCastException after the checks above pass, but before the inner layout is
        // searched.
        LinearLayout rootView = (LinearLayout) view;

        id = ResourceIds.innerLayout;
        LinearLayout innerLayout = ViewBindings.findChildViewById(view, id);
        if (innerLayout == null) {
          break missingId;
        }

        id = ResourceIds.innerSpace;
        Space innerSpace = ViewBindings.findChildViewById(view, id);
        if (innerSpace == null) {
          break missingId;
        }

        id = ResourceIds.contentScroll;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
          break missingId;
        }

        id = ResourceIds.firstLabel;
        TextView tag0 = ViewBindings.findChildViewById(view, id);
        if (tag0 == null) {
          break missingId;
        }

        id = ResourceIds.secondLabel;

        TextView tag1 = ViewBindings.findChildViewById(view, id);
        if (tag1 == null) {
          break missingId;
        }

        id = ResourceIds.contentHtml;

        // The HTML body under the contentHtml ID is the only text view kept; the labels, headline
        // and captions around it only need to exist.
        HtmlTextView bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
          break missingId;
        }

        id = ResourceIds.headline;

        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
          break missingId;
        }

          id = ResourceIds.firstCaption;

        TextView firstCaption = ViewBindings.findChildViewById(view, id);
        if (firstCaption == null) {
          break missingId;
        }

          id = ResourceIds.secondCaption;

        TextView secondCaption = ViewBindings.findChildViewById(view, id);
        if (secondCaption == null) {
          break missingId;
        }

          id = ResourceIds.thirdCaption;

        TextView thirdCaption = ViewBindings.findChildViewById(view, id);
        if (thirdCaption == null) {
          break missingId;
        }

          id = ResourceIds.fourthCaption;

        TextView fourthCaption = ViewBindings.findChildViewById(view, id);
        if (fourthCaption == null) {
          break missingId;
        }

          id = ResourceIds.fifthCaption;

        TextView fifthCaption = ViewBindings.findChildViewById(view, id);
        if (fifthCaption == null) {
          break missingId;
        }

        // Reached only when every lookup above has succeeded; the binding holds the root, button,
        // frame, nested app bar binding and HTML body.
        return new LinearHtmlBinding(rootView, actionButton, frameLayout, toolbar1, bodyText);
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
