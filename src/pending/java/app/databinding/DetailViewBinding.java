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
 * Holds one reference per view in the detail_view layout, plus the view model slot. Every view
 * field is final and set once by the constructor, so changing a view means changing its field, its
 * constructor parameter and the slot index the subclass passes, all together.
 */
public abstract class DetailViewBinding extends ViewDataBinding {

    public final MaterialButton addToListButton;

    public final MaterialButton buyButton;

    public final ConstraintLayout detailsLayout;

    public final ComposeView composeDetail;

    public final ComposeView composeFooter;

    public final ComposeView composeHeader;

    public final DotsIndicator dotsIndicator;

    public final View dummy;

    public final FrameLayout flList;

    public final ImageButton ibBack;

    public final ImageButton ibForward;

    public final ImageView ivAdd;

    public final FrameLayout llHidden;

    public final ImageView locationImageView;

    public final ImageView realEstatePfd;

    public final ImageView realEstatePromotionBanner;

    public final ImageView roomsImage;

    public final ImageView thumbnailImage;

    public final TextView tvCall;

    public final LinearLayout tvCall2;

    public final LinearLayout llEndTimeLabel;

    public final LinearLayout tvLabel;

    public final LinearLayout tvStartTimeLabel;

    public final LinearLayout llContainer;

    public final FragmentContainerView tvStroke;

    public final ComposeView tvStrokeThree;

    public final RelativeLayout tvStrokeTwo;

    public final RelativeLayout tvTime;

    public final RelativeLayout tvTimeEdit;

    public final RelativeLayout tvTimeTag;

    public final RelativeLayout tvTimeTags;

    public final RelativeLayout tvTimeText;

    public final ScrollView view;

    public final FrameLayout vwBackground;

    public final TextView tvAddEndTime;

    public final TextView tvAddEndTimeLabel;

    public final TextView tvAddLabel;

    public final TextView tvAddedLabel;

    public final TextView tvAddedTime;

    public final TextView tvContentLabel;

    public final TextView tvContentText;

    public final TextView tvDateEdit;

    public final TextView tvDateLabel;

    public final TextView tvDateTag;

    public final TextView tvDateText;

    public final TextView tvDateUntilNow;

    public final TextView tvEndDate;

    public final TextView tvEndTime;

    public final TextView tvEndTimeLabel;

    public final TextView tvHidden;

    public final TextView tvHiddenRows;

    public final TextView tvHiddenWarning;

    public final TextView tvHideHeader;

    public final TextView tvHideNumber;

    public final TextView tvHideTimeInfo;

    public final TextView tvHideTimeLabel;

    public final TextView tvHideTimeTimeTag;

    public final TextView tvHideTimeTimeText;

    public final TextView tvHideTimeUntilNow;

    public final TextView tvHiddenTime;

    public final TextView tvNotification;

    public final TextView tvNotificationLabel;

    public final TextView tvPopularDate;

    public final ViewPager vpGeneral;

    /**
     * Set only through setViewModel; it stays null until then.
     */
    protected VehicleDetailViewModel mViewModel;

    /**
     * Parameters must arrive in exactly this order. The subclass passes them by position from its
     * bindings array, and many share a type (TextView, RelativeLayout, ImageView), so a reordering
     * still compiles but ties the wrong view to a field. _localFieldCount is the number of
     * observable fields tracked; the subclass passes 0.
     */
    protected DetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addToListButton, MaterialButton buyButton,
      ConstraintLayout detailsLayout, ComposeView composeDetail,
      ComposeView composeFooter, ComposeView composeHeader, DotsIndicator dotsIndicator,
      View dummy, FrameLayout flList, ImageButton ibBack, ImageButton ibForward,
      ImageView ivAdd, FrameLayout llHidden, ImageView locationImageView,
      ImageView realEstatePfd, ImageView realEstatePromotionBanner, ImageView roomsImage,
      ImageView thumbnailImage, TextView tvCall, LinearLayout tvCall2,
      LinearLayout llEndTimeLabel, LinearLayout tvLabel, LinearLayout tvStartTimeLabel,
      LinearLayout llContainer,
      FragmentContainerView tvStroke, ComposeView tvStrokeThree, RelativeLayout tvStrokeTwo,
      RelativeLayout tvTime, RelativeLayout tvTimeEdit, RelativeLayout tvTimeTag,
      RelativeLayout tvTimeTags, RelativeLayout tvTimeText,
      ScrollView view, FrameLayout vwBackground, TextView tvAddEndTime, TextView tvAddEndTimeLabel,
      TextView tvAddLabel, TextView tvAddedLabel, TextView tvAddedTime, TextView tvContentLabel,
      TextView tvContentText, TextView tvDateEdit, TextView tvDateLabel, TextView tvDateTag,
      TextView tvDateText, TextView tvDateUntilNow, TextView tvEndDate, TextView tvEndTime,
      TextView tvEndTimeLabel, TextView tvHidden, TextView tvHiddenRows, TextView tvHiddenWarning,
      TextView tvHideHeader, TextView tvHideNumber, TextView tvHideTimeInfo,
      TextView tvHideTimeLabel, TextView tvHideTimeTimeTag, TextView tvHideTimeTimeText,
      TextView tvHideTimeUntilNow, TextView tvHiddenTime, TextView tvNotification,
      TextView tvNotificationLabel, TextView tvPopularDate, ViewPager vpGeneral) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToListButton = addToListButton;
    this.buyButton = buyButton;
    this.detailsLayout = detailsLayout;
    this.composeDetail = composeDetail;
    this.composeFooter = composeFooter;
    this.composeHeader = composeHeader;
    this.dotsIndicator = dotsIndicator;
    this.dummy = dummy;
    this.flList = flList;
    this.ibBack = ibBack;
    this.ibForward = ibForward;
    this.ivAdd = ivAdd;
    this.llHidden = llHidden;
    this.locationImageView = locationImageView;
    this.realEstatePfd = realEstatePfd;
    this.realEstatePromotionBanner = realEstatePromotionBanner;
    this.roomsImage = roomsImage;
    this.thumbnailImage = thumbnailImage;
    this.tvCall = tvCall;
    this.tvCall2 = tvCall2;
    this.llEndTimeLabel = llEndTimeLabel;
    this.tvLabel = tvLabel;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.llContainer = llContainer;
    this.tvStroke = tvStroke;
    this.tvStrokeThree = tvStrokeThree;
    this.tvStrokeTwo = tvStrokeTwo;
    this.tvTime = tvTime;
    this.tvTimeEdit = tvTimeEdit;
    this.tvTimeTag = tvTimeTag;
    this.tvTimeTags = tvTimeTags;
    this.tvTimeText = tvTimeText;
    this.view = view;
    this.vwBackground = vwBackground;
    this.tvAddEndTime = tvAddEndTime;
    this.tvAddEndTimeLabel = tvAddEndTimeLabel;
    this.tvAddLabel = tvAddLabel;
    this.tvAddedLabel = tvAddedLabel;
    this.tvAddedTime = tvAddedTime;
    this.tvContentLabel = tvContentLabel;
    this.tvContentText = tvContentText;
    this.tvDateEdit = tvDateEdit;
    this.tvDateLabel = tvDateLabel;
    this.tvDateTag = tvDateTag;
    this.tvDateText = tvDateText;
    this.tvDateUntilNow = tvDateUntilNow;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvHidden = tvHidden;
    this.tvHiddenRows = tvHiddenRows;
    this.tvHiddenWarning = tvHiddenWarning;
    this.tvHideHeader = tvHideHeader;
    this.tvHideNumber = tvHideNumber;
    this.tvHideTimeInfo = tvHideTimeInfo;
    this.tvHideTimeLabel = tvHideTimeLabel;
    this.tvHideTimeTimeTag = tvHideTimeTimeTag;
    this.tvHideTimeTimeText = tvHideTimeTimeText;
    this.tvHideTimeUntilNow = tvHideTimeUntilNow;
    this.tvHiddenTime = tvHiddenTime;
    this.tvNotification = tvNotification;
    this.tvNotificationLabel = tvNotificationLabel;
    this.tvPopularDate = tvPopularDate;
    this.vpGeneral = vpGeneral;
  }

  /**
   * Implementations keep the model for later bindings. Whether setting it also schedules a rebind
   * depends on the subclass.
   */
  public abstract void setViewModel(VehicleDetailViewModel viewModel);

  /**
   * Same as the two-argument form, with a null binding component.
   */
  public static DetailViewBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast holds only when the view was inflated from detail_view, because the layout id decides
   * which binding class is built for it. component may be null.
   */
  public static DetailViewBinding bind(View view, Object component) {
    return (DetailViewBinding) ViewDataBinding.bind(component, view, LayoutIds.detail_view);
  }
}
