package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import refueling.LayoutIds;

/**
 * Abstract base for the web content layout. WebContentBinding fills these four views.
 */
public abstract class WebViewBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    protected WebViewBinding(Object data, View root, int localFieldCount, ImageView icon, LinearLayout container, TextView titleText, WebView webView) {
        super(data, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.webView = webView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull View root) {
        // The default component is fetched but not used; binding goes on without a component.
        DataBindingUtil.getDefaultComponent();
        // A null data argument means binding runs without a DataBindingComponent.
        return bind(root, null);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View root, Object data) {
        // Resolves the binding by the EV FAQ's layout id (the mapper's fragment_ev_charger_faq). The
        // cast fails if the root belongs to a different layout.
        return (WebViewBinding)ViewDataBinding.bind(data, root, LayoutIds.layout_fragment_ev_charger_faq);
    }
}
