/*
 * Holds typed references to the views of the layout LayoutIds.fragment_car_details, together with
 * a protected view-model slot and static bind entry points. A concrete subclass collects the views
 * from the inflated tree and hands them to the constructor here, which stores each one in its
 * field. Callers then reach views through these fields instead of searching the tree. bind(view)
 * passes a null component to bind(view, component), which asks the data-binding library for the
 * binding of this view and layout and casts the result to this type.
 */
package app.databinding;

import cardetails.VehicleDetailViewModel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import res.LayoutIds;

/**
 * Abstract because setViewModel and the ViewDataBinding hooks come from the layout-specific
 * subclass; this class only holds references and offers bind.
 */
public abstract class DetailViewBinding extends ViewDataBinding {

    /**
     * Each view field below is final and is assigned once in the constructor, so it keeps pointing
     * at the same view inside the root's tree for the whole life of the binding.
     */
    public final MaterialButton addToListButton;

    public final MaterialButton buyButton;

    public final ConstraintLayout detailsLayout;

    public final ComposeView composeBookNow;

    public final ComposeView composeFooter;

    public final ComposeView composeHeader;

    public final DotsIndicator diVehicleImages;

    public final View divider1;

    public final FrameLayout flList;

    public final ImageButton sematImageHeart;

    public final ImageButton ibHeartBookingDetail;

    public final ImageView ivOutlinedPin;

    public final FrameLayout llHidden;

    public final ImageView ivThisEv;

    public final ImageView slash1;

    public final ImageView slash2;

    public final ImageView sematDirection;

    public final ImageView ivCdwInstuanceInfo;

    public final TextView tvTitle;

    public final LinearLayout tvCall2;

    public final LinearLayout llEndTimeLabel;

    public final LinearLayout layoutBasicInsurance;

    public final LinearLayout layoutCdw;

    public final LinearLayout llDays;

    public final FragmentContainerView map;

    public final ComposeView composeToolbar;

    public final RelativeLayout tvStrokeTwo;

    public final RelativeLayout tvTime;

    public final RelativeLayout tvTimeEdit;

    public final RelativeLayout tvTimeTag;

    public final RelativeLayout tvTimeTags;

    public final RelativeLayout tvTimeText;

    public final ScrollView scrollView;

    public final FrameLayout toolbarShadow;

    public final TextView tvCarPickUpAddress3;

    public final TextView tvChargingLot;

    public final TextView tvCarPickUpAddress2;

    public final TextView tvParkingLot;

    public final TextView tvHours;

    public final TextView tvTranmission;

    public final TextView tvDoors;

    public final TextView labelCdw;

    public final TextView labelBasicInsurance;

    public final TextView labelBasicExcess;

    public final TextView tvStartDate;

    public final TextView tvDurationSeparator;

    public final TextView tvEndDate;

    public final TextView tvMinutes;

    public final TextView tvEndTimeLabel;

    public final TextView tvBoot;

    public final TextView tvHiddenRows;

    public final TextView tvHiddenWarning;

    public final TextView tvAuthorizationTitle;

    public final TextView tvCarPlate;

    public final TextView tvInsuraceRate;

    public final TextView tvHideTimeLabel;

    public final TextView tvHideTimeTimeTag;

    public final TextView tvHideTimeTimeText;

    public final TextView tvHideTimeUntilNow;

    public final TextView tvSeconds;

    public final TextView tvPickupLocation;

    public final TextView tvNotificationLabel;

    public final TextView tvChangeAvailability;

    public final ViewPager vpImages;

    /**
     * Stays null until setViewModel is called; the shown code writes this field and never reads
     * it.
     */
    protected VehicleDetailViewModel mViewModel;

    /**
     * Parameters are positional: the subclass passes views in exactly this order, and each one is
     * copied to the field of the same name. Neighbouring parameters of the same type, such as
     * slash1 and slash2, can be swapped at the call without a compile error, so adding or
     * reordering a parameter needs the same change at the subclass's super call.
     */
    protected DetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addToListButton, MaterialButton buyButton,
      ConstraintLayout detailsLayout, ComposeView composeBookNow,
      ComposeView composeFooter, ComposeView composeHeader, DotsIndicator diVehicleImages,
      View divider1, FrameLayout flList, ImageButton sematImageHeart, ImageButton ibHeartBookingDetail,
      ImageView ivOutlinedPin, FrameLayout llHidden, ImageView ivThisEv,
      ImageView slash1, ImageView slash2, ImageView sematDirection,
      ImageView ivCdwInstuanceInfo, TextView tvTitle, LinearLayout tvCall2,
      LinearLayout llEndTimeLabel, LinearLayout layoutBasicInsurance, LinearLayout layoutCdw,
      LinearLayout llDays,
      FragmentContainerView map, ComposeView composeToolbar, RelativeLayout tvStrokeTwo,
      RelativeLayout tvTime, RelativeLayout tvTimeEdit, RelativeLayout tvTimeTag,
      RelativeLayout tvTimeTags, RelativeLayout tvTimeText,
      ScrollView scrollView, FrameLayout toolbarShadow, TextView tvCarPickUpAddress3, TextView tvChargingLot,
      TextView tvCarPickUpAddress2, TextView tvParkingLot, TextView tvHours, TextView tvTranmission,
      TextView tvDoors, TextView labelCdw, TextView labelBasicInsurance, TextView labelBasicExcess,
      TextView tvStartDate, TextView tvDurationSeparator, TextView tvEndDate, TextView tvMinutes,
      TextView tvEndTimeLabel, TextView tvBoot, TextView tvHiddenRows, TextView tvHiddenWarning,
      TextView tvAuthorizationTitle, TextView tvCarPlate, TextView tvInsuraceRate,
      TextView tvHideTimeLabel, TextView tvHideTimeTimeTag, TextView tvHideTimeTimeText,
      TextView tvHideTimeUntilNow, TextView tvSeconds, TextView tvPickupLocation,
      TextView tvNotificationLabel, TextView tvChangeAvailability, ViewPager vpImages) {
    // _localFieldCount is how many observable fields the base class tracks for change callbacks;
    // the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addToListButton = addToListButton;
    this.buyButton = buyButton;
    this.detailsLayout = detailsLayout;
    this.composeBookNow = composeBookNow;
    this.composeFooter = composeFooter;
    this.composeHeader = composeHeader;
    this.diVehicleImages = diVehicleImages;
    this.divider1 = divider1;
    this.flList = flList;
    this.sematImageHeart = sematImageHeart;
    this.ibHeartBookingDetail = ibHeartBookingDetail;
    this.ivOutlinedPin = ivOutlinedPin;
    this.llHidden = llHidden;
    this.ivThisEv = ivThisEv;
    this.slash1 = slash1;
    this.slash2 = slash2;
    this.sematDirection = sematDirection;
    this.ivCdwInstuanceInfo = ivCdwInstuanceInfo;
    this.tvTitle = tvTitle;
    this.tvCall2 = tvCall2;
    this.llEndTimeLabel = llEndTimeLabel;
    this.layoutBasicInsurance = layoutBasicInsurance;
    this.layoutCdw = layoutCdw;
    this.llDays = llDays;
    this.map = map;
    this.composeToolbar = composeToolbar;
    this.tvStrokeTwo = tvStrokeTwo;
    this.tvTime = tvTime;
    this.tvTimeEdit = tvTimeEdit;
    this.tvTimeTag = tvTimeTag;
    this.tvTimeTags = tvTimeTags;
    this.tvTimeText = tvTimeText;
    this.scrollView = scrollView;
    this.toolbarShadow = toolbarShadow;
    this.tvCarPickUpAddress3 = tvCarPickUpAddress3;
    this.tvChargingLot = tvChargingLot;
    this.tvCarPickUpAddress2 = tvCarPickUpAddress2;
    this.tvParkingLot = tvParkingLot;
    this.tvHours = tvHours;
    this.tvTranmission = tvTranmission;
    this.tvDoors = tvDoors;
    this.labelCdw = labelCdw;
    this.labelBasicInsurance = labelBasicInsurance;
    this.labelBasicExcess = labelBasicExcess;
    this.tvStartDate = tvStartDate;
    this.tvDurationSeparator = tvDurationSeparator;
    this.tvEndDate = tvEndDate;
    this.tvMinutes = tvMinutes;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvBoot = tvBoot;
    this.tvHiddenRows = tvHiddenRows;
    this.tvHiddenWarning = tvHiddenWarning;
    this.tvAuthorizationTitle = tvAuthorizationTitle;
    this.tvCarPlate = tvCarPlate;
    this.tvInsuraceRate = tvInsuraceRate;
    this.tvHideTimeLabel = tvHideTimeLabel;
    this.tvHideTimeTimeTag = tvHideTimeTimeTag;
    this.tvHideTimeTimeText = tvHideTimeTimeText;
    this.tvHideTimeUntilNow = tvHideTimeUntilNow;
    this.tvSeconds = tvSeconds;
    this.tvPickupLocation = tvPickupLocation;
    this.tvNotificationLabel = tvNotificationLabel;
    this.tvChangeAvailability = tvChangeAvailability;
    this.vpImages = vpImages;
  }

  /**
   * The shown implementation only stores the value in mViewModel and does not trigger a rebind.
   */
  public abstract void setViewModel(VehicleDetailViewModel viewModel);

  /**
   * Forwards with a null component; the result of getDefaultComponent() is not passed on.
   */
  public static DetailViewBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static DetailViewBinding bind(View view, Object component) {
    // Returns whatever binding the library maps to this view and LayoutIds.fragment_car_details,
    // cast to DetailViewBinding.
    return (DetailViewBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_car_details);
  }
}
