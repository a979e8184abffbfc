/*
 * Binds layout_extension_price_content. inflate creates the tree and hands its root to bind, which
 * looks up fourteen child views by id in field order. The binding is built only if all of them are
 * found; otherwise bind throws with the first missing id's name. The views form label and value
 * groups for the platform fee, subtotal, insurance, discount and referral, plus a divider and a
 * container for breakdown lines. The root must be a LinearLayout.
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
 * View binding for layout_extension_price_content: the extension price breakdown, fees, insurance and discounts.
 */
public final class ExtensionPriceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only exposes this container; anything placed in it is added by callers.
   */
  @NonNull
  public final LinearLayout breakdownContainer;

  @NonNull
  public final TextView tvPlatformFeeLabel;

  @NonNull
  public final TextView tvPlatformFeePrice;

  @NonNull
  public final TextView tvSubtotalLabel;

  @NonNull
  public final TextView tvSubtotalAmount;

  /**
   * Typed as plain View, so bind accepts any view class with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvInsuranceStatus;

  @NonNull
  public final TextView tvInsurancePercent;

  @NonNull
  public final TextView tvInsuranceAmount;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountDescription;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvReferralDescription;

  @NonNull
  public final TextView tvReferralAmount;

  /**
   * Private, so every instance comes from bind, where each of the fourteen views was checked for
   * null.
   */
  private ExtensionPriceContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout breakdownContainer, @NonNull TextView tvPlatformFeeLabel, @NonNull TextView tvPlatformFeePrice, @NonNull TextView tvSubtotalLabel, @NonNull TextView tvSubtotalAmount, @NonNull View divider, @NonNull TextView tvInsuranceStatus, @NonNull TextView tvInsurancePercent, @NonNull TextView tvInsuranceAmount, @NonNull TextView tvDiscountLabel, @NonNull TextView tvDiscountDescription, @NonNull TextView tvDiscountAmount, @NonNull TextView tvReferralDescription, @NonNull TextView tvReferralAmount) {
    this.rootView = rootView;
    this.breakdownContainer = breakdownContainer;
    this.tvPlatformFeeLabel = tvPlatformFeeLabel;
    this.tvPlatformFeePrice = tvPlatformFeePrice;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.divider = divider;
    this.tvInsuranceStatus = tvInsuranceStatus;
    this.tvInsurancePercent = tvInsurancePercent;
    this.tvInsuranceAmount = tvInsuranceAmount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountDescription = tvDiscountDescription;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvReferralDescription = tvReferralDescription;
    this.tvReferralAmount = tvReferralAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionPriceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionPriceContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false returns the inflated root rather than the parent, while parent
    // still shapes its layout params. With attachToParent true the root is then added, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_extension_price_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionPriceContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break straight to the error path. id is assigned
    // before each search, so it names the view that broke; for example, a layout lacking both
    // tvInsuranceStatus and tvInsuranceAmount reports tvInsuranceStatus, the first of them
    // searched.
    missingId: {
      id = R.id.breakdownContainer;
      LinearLayout breakdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (breakdownContainer == null) {
        break missingId;
      }

      id = R.id.tvPlatformFeeLabel;
      TextView tvPlatformFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeeLabel == null) {
        break missingId;
      }

      id = R.id.tvPlatformFeePrice;
      TextView tvPlatformFeePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeePrice == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotalAmount;
      TextView tvSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalAmount == null) {
        break missingId;
      }

      // The divider is searched between the subtotal and insurance views, so a missing divider is
      // reported ahead of any missing insurance, discount or referral view.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvInsuranceStatus;
      TextView tvInsuranceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceStatus == null) {
        break missingId;
      }

      id = R.id.tvInsurancePercent;
      TextView tvInsurancePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurancePercent == null) {
        break missingId;
      }

      id = R.id.tvInsuranceAmount;
      TextView tvInsuranceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceAmount == null) {
        break missingId;
      }

      id = R.id.tvDiscountLabel;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tvDiscountDescription;
      TextView tvDiscountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvReferralDescription;
      TextView tvReferralDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralDescription == null) {
        break missingId;
      }

      id = R.id.tvReferralAmount;
      TextView tvReferralAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralAmount == null) {
        break missingId;
      }

      // Reached only after all fourteen searches succeed; casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new ExtensionPriceContentBinding((LinearLayout) rootView, breakdownContainer, tvPlatformFeeLabel, tvPlatformFeePrice, tvSubtotalLabel, tvSubtotalAmount, divider, tvInsuranceStatus, tvInsurancePercent, tvInsuranceAmount, tvDiscountLabel, tvDiscountDescription, tvDiscountAmount, tvReferralDescription, tvReferralAmount);
    }
    // Resolves the id to its resource name so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
