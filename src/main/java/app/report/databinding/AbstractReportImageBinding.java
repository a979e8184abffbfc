/*
 * Declares the bound views of the reportImage layout as public final fields and inflates that
 * layout into a binding. inflate passes a null component to inflateInternal, which hands the
 * layout id to the data binding library. The binding that comes back has filled these fields
 * through the protected constructor.
 */
package app.report.databinding;

import dialog.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractReportImageBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView countText;

  protected AbstractReportImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingAnimation, MaterialButton retryButton,
      ConstraintLayout contentContainer, ConstraintLayout emptyContainer, ImageView avatarImage,
      ImageView thumbnailImage, ImageView closeIcon, TextView titleText, TextView subtitleText,
      TextView bodyText, TextView countText) {
    // _localFieldCount is the number of observable fields the subclass watches; each view argument
    // is then stored in the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
    this.retryButton = retryButton;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.avatarImage = avatarImage;
    this.thumbnailImage = thumbnailImage;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.countText = countText;
  }

  @NonNull
  public static AbstractReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component is null here; only inflateInternal lets a caller supply one.
    DataBindingUtil.getDefaultComponent();
    return inflateInternal(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AbstractReportImageBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the view is added to root only when attachToRoot is true; with a
    // null root, attachToRoot has no effect and the inflated view is returned unattached.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.reportImage, root, attachToRoot, component);
  }
}
