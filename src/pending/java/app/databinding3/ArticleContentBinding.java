package app.databinding3;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Has the same fields as ArticleDetailBinding without the subtitle and date views. There is no
 * inflate or bind, so the caller supplies all views, with toolbar already bound.
 */
public final class ArticleContentBinding implements ViewBinding {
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


}
