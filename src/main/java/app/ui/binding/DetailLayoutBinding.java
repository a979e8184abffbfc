/*
 * Declares an abstract data-binding holder for the detail layout. It keeps final references to a
 * card, its layout containers, a separator, an icon, fourteen text views and a view pager, and it
 * offers static inflate methods. The three-argument inflate forwards to the four-argument one with
 * a null component. That overload asks ViewDataBinding to inflate LayoutRes.detailLayout and
 * returns the binding that results. Each view field is assigned once, in the constructor.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

public abstract class DetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout constraintFirst;

  @NonNull
  public final ConstraintLayout constraintSecond;

  @NonNull
  public final ConstraintLayout constraintThird;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final ConstraintLayout constraintFourth;

  @NonNull
  public final RelativeLayout relativeRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only a subclass can call this, because it is protected. The subclass supplies views it has
   * already found in the inflated tree, in this exact parameter order. _localFieldCount tells the
   * base class how many observable slots to reserve for change listeners.
   */
  protected DetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, ConstraintLayout constraintFirst,
      ConstraintLayout constraintSecond, ConstraintLayout constraintThird, View separator,
      FrameLayout frameContainer, ImageView imageIcon, LinearLayout linearFirst,
      LinearLayout linearSecond, ConstraintLayout constraintFourth, RelativeLayout relativeRoot,
      TextView titleText, TextView subtitleText, TextView bodyText, TextView captionText,
      TextView labelText, TextView valueText, TextView badgeText, TextView priceText,
      TextView dateText, TextView statusText, TextView countText, TextView detailText,
      TextView summaryText, TextView footerText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.constraintFirst = constraintFirst;
    this.constraintSecond = constraintSecond;
    this.constraintThird = constraintThird;
    this.separator = separator;
    this.frameContainer = frameContainer;
    this.imageIcon = imageIcon;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.constraintFourth = constraintFourth;
    this.relativeRoot = relativeRoot;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.badgeText = badgeText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.countText = countText;
    this.detailText = detailText;
    this.summaryText = summaryText;
    this.footerText = footerText;
    this.viewPager = viewPager;
  }

  /**
   * If attachToRoot is true, the inflated tree is added to root. If it is false, root only
   * supplies layout parameters, and a null root supplies none.
   */
  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding returned is the one created for LayoutRes.detailLayout, and it is typed to
    // DetailLayoutBinding through the generic result. The component is passed through unchanged,
    // so here it may be null.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.detailLayout, root, attachToRoot, component);
  }
}
