/*
 * Inflates the article detail layout and collects typed references to its buttons, content
 * container, included app bar, cover image, HTML body, and title, subtitle and date texts. Unlike
 * the bind-based classes here, all lookups happen inside inflate, so an already-inflated view
 * cannot be bound. A guideline, a scroll view and a divider must be present but are not kept on
 * the binding. The one-argument inflate delegates with a null parent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final HtmlTextView bodyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  public ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull LinearLayout contentLayout, @NonNull AppBarToolbarBinding toolbar,
      @NonNull ImageView coverImage, @NonNull HtmlTextView bodyText, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.coverImage = coverImage;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout_ attributes are not applied when it is inflated.
    return inflate(inflater, null);
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
      // attachToRoot is false, so the returned view is the layout root and is not added to parent.
      // parent, if given, only supplies layout parameters, and the caller must add the view
      // itself.
      View view = inflater.inflate(LayoutIds.articleDetail, parent, false);
      int id;
      // Every failed lookup breaks out with id set to the ID being searched, so the thrown message
      // names the first missing view in the order checked here.
      missingId: {
        id = ResourceIds.firstButton;
        MaterialButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton == null) {
          break missingId;
        }

        id = ResourceIds.secondButton;
        MaterialButton secondButton = ViewBindings.findChildViewById(view, id);
        if (secondButton == null) {
          break missingId;
        }

        id = ResourceIds.container;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = ResourceIds.guideline;
        // The guideline only has to exist; it is checked but never passed to the binding.
        Guideline guideline = ViewBindings.findChildViewById(view, id);
        if (guideline == null) {
          break missingId;
        }

          id = ResourceIds.appBar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
          break missingId;
        }
        // The nested bind runs at once, before the image and later views are checked. A toolbar
        // missing inside the app bar is therefore reported ahead of any later missing ID here.
        AppBarToolbarBinding toolbar1 = AppBarToolbarBinding.bind(toolbar);

        id = ResourceIds.image;
        ImageView coverImage = ViewBindings.findChildViewById(view, id);
        if (coverImage == null) {
          break missingId;
        }

        id = ResourceIds.scrollView;
        // The scroll view is checked for presence only and is not stored.
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
          break missingId;
        }

          id = ResourceIds.bodyText;
        HtmlTextView bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
          break missingId;
        }

          id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
          break missingId;
        }

          id = ResourceIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = ResourceIds.dateText;
        TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
          break missingId;
        }

        id = ResourceIds.divider;
        // The divider must exist for binding to succeed, though no field keeps it.
        View line = ViewBindings.findChildViewById(view, id);
        if (line == null) {
          break missingId;
        }

        // The cast to ConstraintLayout happens only after every lookup passes, so a root of
        // another type fails with ClassCastException rather than a missing-ID message.
        return new ArticleDetailBinding((ConstraintLayout) view, firstButton, secondButton,
            contentLayout, toolbar1, coverImage, bodyText, titleText, subtitleText, dateText);
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
