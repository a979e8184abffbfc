/*
 * Gives typed, final access to seven views of the main tabs layout, including a TabLayout and a
 * ViewPager2, and binds an existing root view to it. bind(root) forwards with a null component to
 * bind(root, component), which asks ViewDataBinding.bind for the binding tied to
 * LayoutIds.main_tabs.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import reportissue.ui2.LayoutIds;

public abstract class MainTabsBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabCart;

  /**
   * title is filled from tabs_title (slot 6), while subtitle is filled from header_title (slot 3)
   * in MainTabsBindingImpl.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ViewPager2 vpCart;

  protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView image, ConstraintLayout container, TabLayout tabCart, TextView title,
      TextView subtitle, ViewPager2 vpCart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.container = container;
    this.tabCart = tabCart;
    this.title = title;
    this.subtitle = subtitle;
    this.vpCart = vpCart;
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * The cast requires the binding for LayoutIds.main_tabs to extend MainTabsBinding.
   */
  @NonNull
  public static MainTabsBinding bind(@NonNull View root, @Nullable Object component) {
    return (MainTabsBinding)ViewDataBinding.bind(component, root, LayoutIds.main_tabs);
  }
}
