/*
 * Declares typed fields for the webContent layout's image, container and web view, plus the static
 * bind entry points. bind(view) forwards with a null component. bind(view, component) resolves the
 * concrete class through the layout ID and casts the result to this type.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WebContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final WebView webView;

  protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout container, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.webView = webView;
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the layout ID resolves to a binding of another type.
    return (WebContentBinding)bind(component, view, resources.LayoutIds.webContent);
  }
}
