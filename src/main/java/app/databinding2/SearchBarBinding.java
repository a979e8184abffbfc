/*
 * Abstract binding for the search-bar layout. It exposes a ComposeView, an AppCompat SearchView
 * and the IconPanelBinding of an included panel as final fields assigned by the protected
 * constructor. bind obtains an instance for an already inflated root.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import includes.IconPanelBinding;

import res.LayoutIds;

public abstract class SearchBarBinding extends ViewDataBinding {
  public final ComposeView composeView;

  /**
   * Nested binding for the include, which is null if its view was not found.
   */
  public final IconPanelBinding composeState;

  public final SearchView searchView;

  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, IconPanelBinding composeState, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.composeState = composeState;
    this.searchView = searchView;
  }

  public static SearchBarBinding bind(View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * Resolved by LayoutIds.searchBar and cast.
   */
  public static SearchBarBinding bind(View root, Object component) {
    return (SearchBarBinding) ViewDataBinding.bind(component, root, LayoutIds.searchBar);
  }
}
