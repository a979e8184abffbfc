/*
 * Binds one row of the price breakdown to typed fields for its date range, detail and price
 * labels. inflate builds the view tree from layout_price_view and passes its root to bind. bind
 * looks up the three labels in order. It either returns a binding over them or throws a
 * NullPointerException naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.bravetor.booking.R;

/**
 * View binding for layout_price_view: one day's row of the price breakdown.
 */
public final class PriceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblDateRange;

  @NonNull
  public final TextView lblDetail;

  @NonNull
  public final TextView lblPrice;

  private PriceViewBinding(@NonNull LinearLayout rootView, @NonNull TextView lblDateRange, @NonNull TextView lblDetail, @NonNull TextView lblPrice) {
    this.rootView = rootView;
    this.lblDateRange = lblDateRange;
    this.lblDetail = lblDetail;
    this.lblPrice = lblPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens on the next line, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_price_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches. Say lblDateRange and lblDetail are found but
    // lblPrice is not: the break leaves id at R.id.lblPrice, and getResourceName turns that into
    // the name shown in the message.
    missingId: {
      id = R.id.lblDateRange;
      TextView lblDateRange = ViewBindings.findChildViewById(rootView, id);
      if (lblDateRange == null) {
        break missingId;
      }

      id = R.id.lblDetail;
      TextView lblDetail = ViewBindings.findChildViewById(rootView, id);
      if (lblDetail == null) {
        break missingId;
      }

      id = R.id.lblPrice;
      TextView lblPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblPrice == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast fails.
      return new PriceViewBinding((LinearLayout) rootView, lblDateRange, lblDetail, lblPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
