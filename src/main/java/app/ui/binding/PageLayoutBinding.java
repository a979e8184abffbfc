/*
 * Declares an abstract data-binding holder for the page layout. It keeps final references to its
 * containers, two Compose views, a fragment container, a recycler list, six panels and thirteen
 * text views. Instead of inflating, it attaches to a view tree that already exists: bind passes
 * the view to ViewDataBinding.bind for LayoutRes.pageLayout. The subclass that results assigns
 * every field once, through the protected constructor.
 */
package app.ui.binding;

import app.carpark.state.LayoutRes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final FrameLayout frameSecondary;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final RelativeLayout rowHeader;

  @NonNull
  public final LinearLayout linearRow;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout linearFooter;

  @NonNull
  public final RelativeLayout panelFirst;

  @NonNull
  public final RelativeLayout panelSecond;

  @NonNull
  public final RelativeLayout panelThird;

  @NonNull
  public final RelativeLayout panelFourth;

  @NonNull
  public final RelativeLayout panelFifth;

  @NonNull
  public final RelativeLayout panelSixth;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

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

  /**
   * Only a subclass can call this, because it is protected. It must pass the views in this exact
   * parameter order, since fields of the same type, such as the thirteen TextViews or the six
   * panels, can be swapped without any compile error. _localFieldCount tells the base class how
   * many observable slots to reserve.
   */
  protected PageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ComposeView composeHeader, ComposeView composeFooter, View divider,
      View overlay, FrameLayout frameMain, FrameLayout frameSecondary, ImageView imageFirst,
      ImageView imageSecond, ImageView imageThird, ImageView imageFourth, RelativeLayout rowHeader,
      LinearLayout linearRow, FragmentContainerView fragmentContainer, LinearLayout linearFooter,
      RelativeLayout panelFirst, RelativeLayout panelSecond, RelativeLayout panelThird,
      RelativeLayout panelFourth, RelativeLayout panelFifth, RelativeLayout panelSixth,
      RecyclerView recyclerList, TextView titleText, TextView subtitleText, TextView captionText,
      TextView labelText, TextView valueText, TextView badgeText, TextView priceText,
      TextView dateText, TextView statusText, TextView countText, TextView detailText,
      TextView summaryText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.composeHeader = composeHeader;
    this.composeFooter = composeFooter;
    this.divider = divider;
    this.overlay = overlay;
    this.frameMain = frameMain;
    this.frameSecondary = frameSecondary;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.rowHeader = rowHeader;
    this.linearRow = linearRow;
    this.fragmentContainer = fragmentContainer;
    this.linearFooter = linearFooter;
    this.panelFirst = panelFirst;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.panelFourth = panelFourth;
    this.panelFifth = panelFifth;
    this.panelSixth = panelSixth;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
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
  }

  /**
   * Equivalent to the two-argument form with a null component.
   */
  @NonNull
  public static PageLayoutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static PageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding created for LayoutRes.pageLayout on this view. The
    // cast requires that binding to be a PageLayoutBinding, and it throws ClassCastException if it
    // is not.
    return (PageLayoutBinding) ViewDataBinding.bind(component, view, LayoutRes.pageLayout);
  }
}
