/*
 * Declares typed fields for the webText layout's icon, container, title and web view, plus the
 * static bind entry points. The one-argument bind forwards with a null component. The two-argument
 * form resolves the binding class through the webText layout ID and casts the result to this type.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WebTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout container;

  /**
   * Filled by the subclass from the view registered under the webTitle ID.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  protected WebTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout container, TextView titleText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public static WebTextBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static WebTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebTextBinding)bind(component, view, resources.LayoutIds.webText);
  }
}
