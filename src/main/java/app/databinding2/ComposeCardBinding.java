/*
 * Abstract binding for the compose-card layout. It holds the root ConstraintLayout, a ComposeView
 * and a ToolbarHeaderBinding for the included header, and the protected constructor assigns each
 * of them once. The static bind methods obtain an instance for an already inflated view.
 */
package app.databinding2;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import includes.ToolbarHeaderBinding;

import res.LayoutIds;

public abstract class ComposeCardBinding extends ViewDataBinding {
  public final ConstraintLayout containerLayout;

  public final ComposeView composeView;

  public final ToolbarHeaderBinding composeState;

  protected ComposeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ComposeView composeView, ToolbarHeaderBinding composeState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.composeView = composeView;
    this.composeState = composeState;
  }

  /**
   * Forwards to the two-argument form with a null binding component.
   */
  public static ComposeCardBinding bind(View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * Resolved through the library by LayoutIds.composeCard, then cast to this type.
   */
  public static ComposeCardBinding bind(View root, Object component) {
    return (ComposeCardBinding) ViewDataBinding.bind(component, root, LayoutIds.composeCard);
  }
}
