/*
 * Checked binding for a LinearLayout root holding an icon and a WebView. bind looks up each
 * required child in turn and stops at the first one that is absent. It then reports that view's
 * resource name in a NullPointerException, so no binding with a missing view is ever created.
 */
package sg.bravetor.verification.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for fragment_my_info_web_view: the close icon and the MyInfo web page.
 */
public final class FragmentMyInfoWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final WebView webView;

  private FragmentMyInfoWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the missing view. For
    // example, with imageView present but webView absent, the message names the webView id.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both children were found by this point; the cast of the root throws ClassCastException
      // when the layout root is not a LinearLayout.
      return new FragmentMyInfoWebViewBinding((LinearLayout) rootView, imageView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
