/*
 * Exposes a ComposeView, an included error layout binding and a Lottie animation view, plus a
 * bindable BookingDetailViewModel that subclasses store through setViewModel. The static bind
 * methods attach to a view inflated from LayoutIds.lottieComposeView and cast the result to this
 * type. In ViewModelLottieComposeBinding the view model's flows drive the error layout and the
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
import app.booking3.BookingDetailViewModel;

public abstract class LottieComposeViewBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * A nested binding rather than a plain view, so it carries its own pending bindings, which a
   * subclass must pass work on to.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @Bindable
  protected BookingDetailViewModel viewModel;

  protected LottieComposeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, ErrorLayoutBinding errorLayout, LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.errorLayout = errorLayout;
    this.animationView = animationView;
  }

  public abstract void setViewModel(@Nullable BookingDetailViewModel viewModel);

  @NonNull
  public static LottieComposeViewBinding bind(@NonNull View view) {
    // the default component is looked up, but the binding is made without one
    DataBindingUtil.getDefaultComponent();
    return bindTo(view, null);
  }

  /**
   * The cast assumes the binding registered for LayoutIds.lottieComposeView extends this class.
   */
  @Nullable
  public static LottieComposeViewBinding bindTo(@NonNull View view, @Nullable Object component) {
    return (LottieComposeViewBinding)ViewDataBinding.bind(component, view, LayoutIds.lottieComposeView);
  }
}
