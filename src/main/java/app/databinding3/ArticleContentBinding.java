/*
 * Holds typed references to the article content layout: two buttons, a content container, an
 * included app bar, an image, an HTML body and a title. inflate creates the view tree detached and
 * hands it to bind. bind looks up each required child by ID in a fixed order and stops at the
 * first one that is missing. The nested app bar is wrapped by AppBarToolbarBinding.bind, so that
 * class's toolbar check also applies here.
 */
package app.databinding3;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ArticleContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Wraps the included app bar; it is built from the view found under the appBar ID, not looked
     * up by a toolbar ID of its own.
     */
    @NonNull
    public final AppBarToolbarBinding toolbar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final HtmlTextView bodyText;

    @NonNull
    public final TextView titleText;

    public ArticleContentBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialButton firstButton,
                                  @NonNull MaterialButton secondButton,
                                  @NonNull LinearLayout contentLayout,
                                  @NonNull AppBarToolbarBinding toolbar,
                                  @NonNull ImageView imageView,
                                  @NonNull HtmlTextView bodyText,
                                  @NonNull TextView titleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static ArticleContentBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. The returned view
    // is the layout root rather than the parent, and attaching is done separately below.
    android.view.View root = inflater.inflate(sg.bravetor.booking.R.layout.article_content, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleContentBinding bind(@NonNull android.view.View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. The exception below therefore names the first missing view in this order:
    // firstButton, secondButton, contentLayout, appBar, imageView, bodyText, titleText.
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
      id = sg.bravetor.booking.R.id.contentLayout;
      LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.appBar;
      android.view.View appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.imageView;
      ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.bodyText;
      HtmlTextView bodyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = sg.bravetor.booking.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // Arguments are evaluated left to right. The root cast to ConstraintLayout therefore happens
      // only after every lookup succeeds, and the nested app bar bind runs after the cast and may
      // throw its own missing-ID error for the toolbar.
      return new ArticleContentBinding((ConstraintLayout) rootView, firstButton, secondButton, contentLayout, AppBarToolbarBinding.bind(appBar), imageView, bodyText, titleText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; this point
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
