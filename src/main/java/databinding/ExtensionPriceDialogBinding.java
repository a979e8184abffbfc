/*
 * Binds dialog_extension_price. inflate creates the dialog tree, and bind looks up priceContainer,
 * tvTotal, btnCancel and btnConfirm in that order. It throws with the first missing one's name
 * instead of building a partial binding. The root must be a LinearLayout, and the fields never
 * change after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for dialog_extension_price: the price content container, the total and the two actions.
 */
public final class ExtensionPriceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holder for the price content; this binding does not inflate or add anything into it.
   */
  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  private ExtensionPriceDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout priceContainer, @NonNull TextView tvTotal, @NonNull Button btnCancel, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.priceContainer = priceContainer;
    this.tvTotal = tvTotal;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionPriceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionPriceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, comes back;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_extension_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionPriceDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing view. For example, without
    // btnCancel the search stops there and btnConfirm is never looked up.
    missingId: {
      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ExtensionPriceDialogBinding((LinearLayout) rootView, priceContainer, tvTotal, btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
