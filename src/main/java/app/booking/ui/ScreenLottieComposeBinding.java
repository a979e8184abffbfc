/*
 * Exposes a ComposeView, an included error layout binding and a Lottie animation view, plus a
 * bindable PastBookingListViewModel that subclasses store through setViewModel. The static bind
 * methods attach to a view inflated from LayoutIds.screenLottieCompose and cast the result to this
 * type. In ScreenLottieComposeBindingImpl the view model's flows drive the error layout and the
 * visibility of the other two views.
 */
package app.booking.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import common.ErrorLayoutBinding;
import resources.LayoutIds;
import app.booking3.PastBookingListViewModel;

public abstract class ScreenLottieComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @Bindable
  protected PastBookingListViewModel viewModel;

  protected ScreenLottieComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, ErrorLayoutBinding errorLayout, LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.errorLayout = errorLayout;
    this.animationView = animationView;
  }

  /**
   * Abstract so the subclass can mark the view model dirty and request a rebind along with storing
   * it.
   */
  public abstract void setViewModel(@Nullable PastBookingListViewModel viewModel);

  @NonNull
  public static ScreenLottieComposeBinding bind(@NonNull View view) {
    // the default component is looked up, but the binding is made without one
    DataBindingUtil.getDefaultComponent();
    return bindTo(view, null);
  }

  /**
   * The cast assumes the binding registered for LayoutIds.screenLottieCompose extends this class.
   */
  @Nullable
  public static ScreenLottieComposeBinding bindTo(@NonNull View view,
      @Nullable Object component) {
    return (ScreenLottieComposeBinding)ViewDataBinding.bind(component, view, LayoutIds.screenLottieCompose);
  }
}
