/*
 * Abstract binding for the loading layout. It holds a ComposeView, a Material
 * LinearProgressIndicator and the IconPanelBinding of an included panel, all assigned once by the
 * protected constructor. bind turns an inflated root into this type through the data binding
 * library.
 */
package app.databinding2;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import includes.IconPanelBinding;

import res.LayoutIds;

public abstract class LoadingBinding extends ViewDataBinding {
  public final ComposeView composeView;

  /**
   * A nested binding, which is null when the included view was missing at bind time.
   */
  public final IconPanelBinding composeState;

  public final LinearProgressIndicator progressIndicator;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, IconPanelBinding composeState,
      LinearProgressIndicator progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.composeState = composeState;
    this.progressIndicator = progressIndicator;
  }

  public static LoadingBinding bind(View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The cast assumes LayoutIds.loading maps to this type.
   */
  public static LoadingBinding bind(View root, Object component) {
    return (LoadingBinding) ViewDataBinding.bind(component, root, LayoutIds.loading);
  }
}
