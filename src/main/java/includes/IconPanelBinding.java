/*
 * Wraps an icon panel root and looks up its image child and label child once, failing at bind time
 * when either is absent. bind checks the ids in order and builds the binding only when both views
 * are found. After that the fields do not change.
 */
package includes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for the icon panel (icon and title) included in the verification screens' headers.
 */
public final class IconPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private IconPanelBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup jump to the shared error path while id still holds the
    // id that failed. That way the message names the first missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The field is named text, but the layout id it is read from is labelText.
      id = R.id.labelText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconPanelBinding(rootView, icon, text);
    }
    // getResourceName turns the failing id into its full resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
