/*
 * Resolves this module's layout resource ids to their binding classes and names the mappers of
 * other modules that the data binding library should also consult. A static SparseIntArray, filled
 * once when the class loads, turns each R.layout id into a constant from 1 to 22. getDataBinder
 * switches on that constant, requires the root view's tag to equal the layout's expected tag, and
 * constructs the binding paired with it. Unknown ids yield null, while a known id with a missing
 * or wrong tag throws. The remaining overrides return fixed values.
 */
package sg.bravetor.booking;

import databinding.ActivityInitialBindingImpl;
import databinding.ActivityMainBindingImpl;
import app.binding.BottomSheetUploadFileBinding;
import app.binding.DialogBanBinding;
import app.binding.FragmentAccountSuspendedBinding;
import app.binding.TabPagerBinding;
import app.binding.ScrollGalleryBindingImpl;
import app.binding.TabbedPagerBindingImpl;
import app.binding.ViewPagerTabsBindingImpl;
import app.binding.DetailScreenBindingImpl;
import app.binding.LottieBindingImpl;
import app.binding.WebViewBindingImpl;
import app.binding.FragmentViewImageSampleBinding;
import app.binding.ItemAboutCarBinding;
import app.binding.ItemBannerImageContentCardBinding;
import app.binding.ItemCaptionedImageContentCardBinding;
import app.binding.ItemIssueBinding;
import app.binding.ItemNotificationEditBinding;
import app.binding.ItemNotificationListBinding;
import app.binding.ItemPastCarBookingBinding;
import app.binding.ItemShortNewsCardBinding;
import app.binding.LayoutTopOfflineBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

 /**
  * An instance holds no state of its own. Every lookup reads the shared static table, which
  * nothing changes after the static block has run.
  */
 public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run from 1 to 22 without gaps or repeats, one per switch case below. They
   * must stay above 0 because the table returns 0 for absent ids, and getDataBinder treats 0 as an
   * id this module does not own.
   */
  private static final int LAYOUT_ACTIVITYINITIAL = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_BOTTOMSHEETUPLOADFILE = 3;
  private static final int LAYOUT_DIALOGBAN = 4;
  private static final int LAYOUT_FRAGMENTACCOUNTSUSPENDED = 5;
  private static final int LAYOUT_FRAGMENTBOOKING = 6;
  private static final int LAYOUT_FRAGMENTCARPARKPHOTO = 7;
  private static final int LAYOUT_FRAGMENTCAROUSELCONTAINER = 8;
  private static final int LAYOUT_FRAGMENTNOTIFICATION = 9;
  private static final int LAYOUT_FRAGMENTREPORTDAMAGE = 10;
  private static final int LAYOUT_FRAGMENTSPLASH = 11;
  private static final int LAYOUT_FRAGMENTTELENOX = 12;
  private static final int LAYOUT_FRAGMENTVIEWIMAGESAMPLE = 13;
  private static final int LAYOUT_ITEMABOUTCAR = 14;
  private static final int LAYOUT_ITEMBANNERIMAGECONTENTCARD = 15;
  private static final int LAYOUT_ITEMCAPTIONEDIMAGECONTENTCARD = 16;
  private static final int LAYOUT_ITEMISSUE = 17;
  private static final int LAYOUT_ITEMNOTIFICATIONEDIT = 18;
  private static final int LAYOUT_ITEMNOTIFICATIONLIST = 19;
  private static final int LAYOUT_ITEMPASTCARBOOKING = 20;
  private static final int LAYOUT_ITEMSHORTNEWSCARD = 21;
  private static final int LAYOUT_LAYOUTTOPOFFLINE = 22;
  /**
   * Initial capacity 22 equals the number of puts in the static block, so filling the table needs
   * no growth.
   */
  private static final SparseIntArray resourceIdToLayout
   = new SparseIntArray(22);
  static {
    // Adding a layout takes three steps kept in step: a new constant, a put here, and a case in
    // getDataBinder. A put without a case lets that id fall through the switch and return null.
    resourceIdToLayout.put(R.layout.activity_initial,
            LAYOUT_ACTIVITYINITIAL);
    resourceIdToLayout.put(R.layout.activity_main,
            LAYOUT_ACTIVITYMAIN);
    resourceIdToLayout.put(R.layout.bottom_sheet_upload_file,
            LAYOUT_BOTTOMSHEETUPLOADFILE);
    resourceIdToLayout.put(R.layout.dialog_ban,
            LAYOUT_DIALOGBAN);
    resourceIdToLayout.put(R.layout.fragment_account_suspended,
            LAYOUT_FRAGMENTACCOUNTSUSPENDED);
    resourceIdToLayout.put(R.layout.fragment_booking,
            LAYOUT_FRAGMENTBOOKING);
    resourceIdToLayout.put(R.layout.fragment_car_park_photo,
            LAYOUT_FRAGMENTCARPARKPHOTO);
    resourceIdToLayout.put(R.layout.fragment_carousel_container,
            LAYOUT_FRAGMENTCAROUSELCONTAINER);
    resourceIdToLayout.put(R.layout.fragment_notification,
            LAYOUT_FRAGMENTNOTIFICATION);
    resourceIdToLayout.put(R.layout.fragment_report_damage,
            LAYOUT_FRAGMENTREPORTDAMAGE);
    resourceIdToLayout.put(R.layout.fragment_splash,
            LAYOUT_FRAGMENTSPLASH);
    resourceIdToLayout.put(R.layout.fragment_telenox,
            LAYOUT_FRAGMENTTELENOX);
    resourceIdToLayout.put(R.layout.fragment_view_image_sample,
            LAYOUT_FRAGMENTVIEWIMAGESAMPLE);
    resourceIdToLayout.put(R.layout.item_about_car,
            LAYOUT_ITEMABOUTCAR);
    resourceIdToLayout.put(R.layout.item_banner_image_content_card,
            LAYOUT_ITEMBANNERIMAGECONTENTCARD);
    resourceIdToLayout.put(R.layout.item_captioned_image_content_card,
            LAYOUT_ITEMCAPTIONEDIMAGECONTENTCARD);
    resourceIdToLayout.put(R.layout.item_issue,
            LAYOUT_ITEMISSUE);
    resourceIdToLayout.put(R.layout.item_notification_edit,
            LAYOUT_ITEMNOTIFICATIONEDIT);
    resourceIdToLayout.put(R.layout.item_notification_list,
            LAYOUT_ITEMNOTIFICATIONLIST);
    resourceIdToLayout.put(R.layout.item_past_car_booking,
            LAYOUT_ITEMPASTCARBOOKING);
    resourceIdToLayout.put(R.layout.item_short_news_card,
            LAYOUT_ITEMSHORTNEWSCARD);
    resourceIdToLayout.put(R.layout.layout_top_offline,
            LAYOUT_LAYOUTTOPOFFLINE);
  }

  public DataBinderMapperImpl() {
  }

  /**
   * Returns a new list on each call, holding one new instance of each dependent module's mapper.
   */
  @Override
  public List collectDependencies() {
    // Capacity 19 matches the nineteen add calls below.
    ArrayList result = new ArrayList(19);
    // The first two entries come from library packages; the remaining seventeen belong to
    // sg.bravetor modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new sg.bravetor.account.DataBinderMapperImpl());
    result.add(new sg.bravetor.authentication.DataBinderMapperImpl());
    // The book module's mapper also lists the common, designsystem and tracker mappers, so those
    // classes are named both here and there.
    result.add(new sg.bravetor.book.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.favourites.DataBinderMapperImpl());
    result.add(new sg.bravetor.onboarding.DataBinderMapperImpl());
    result.add(new sg.bravetor.payment.DataBinderMapperImpl());
    result.add(new sg.bravetor.promo.DataBinderMapperImpl());
    result.add(new sg.bravetor.referral.DataBinderMapperImpl());
    result.add(new sg.bravetor.refueling.DataBinderMapperImpl());
    result.add(new sg.bravetor.reportissue.DataBinderMapperImpl());
    result.add(new sg.bravetor.search.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    result.add(new sg.bravetor.transaction.DataBinderMapperImpl());
    result.add(new sg.bravetor.trip_management.DataBinderMapperImpl());
    result.add(new sg.bravetor.verification.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int resourceId) {
    // Example: R.layout.fragment_splash reads back 11 and selects LAYOUT_FRAGMENTSPLASH. With the
    // tag "layout/fragment_splash_0" it returns a new LottieBindingImpl. An id from another module
    // reads back 0.
    int localizedLayoutId = resourceIdToLayout.get(resourceId);
    // Ids outside this table skip all checks and end at return null, so a lookup for another
    // module's layout does not throw here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check comes before the switch, so a tagless view of any known layout fails the
      // same way, whichever case would have matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal using String.equals. The binding class for a
      // layout is fixed by its case and is not derived from the tag.
      switch(localizedLayoutId) {
        // Example: passing the tag "layout/activity_main_0" with the activity_initial id does not
        // match, so it throws IllegalArgumentException naming activity_initial and quoting the
        // received tag.
        case  LAYOUT_ACTIVITYINITIAL: {
          if("layout/activity_initial_0".equals(tag)) {
            return new ActivityInitialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_initial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETUPLOADFILE: {
          if("layout/bottom_sheet_upload_file_0".equals(tag)) {
            return new BottomSheetUploadFileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_upload_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBAN: {
          if("layout/dialog_ban_0".equals(tag)) {
            return new DialogBanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ban is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSUSPENDED: {
          if("layout/fragment_account_suspended_0".equals(tag)) {
            return new FragmentAccountSuspendedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_suspended is invalid. Received: " + tag);
        }
        // Here and in several later cases, the binding class bears a name unlike its layout. The
        // pairing is whatever the case constructs.
        case  LAYOUT_FRAGMENTBOOKING: {
          if("layout/fragment_booking_0".equals(tag)) {
            return new TabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARPARKPHOTO: {
          if("layout/fragment_car_park_photo_0".equals(tag)) {
            return new ScrollGalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_park_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAROUSELCONTAINER: {
          if("layout/fragment_carousel_container_0".equals(tag)) {
            return new TabbedPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_carousel_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if("layout/fragment_notification_0".equals(tag)) {
            return new ViewPagerTabsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDAMAGE: {
          if("layout/fragment_report_damage_0".equals(tag)) {
            return new DetailScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_damage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if("layout/fragment_splash_0".equals(tag)) {
            return new LottieBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTELENOX: {
          if("layout/fragment_telenox_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_telenox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWIMAGESAMPLE: {
          if("layout/fragment_view_image_sample_0".equals(tag)) {
            return new FragmentViewImageSampleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_image_sample is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTCAR: {
          if("layout/item_about_car_0".equals(tag)) {
            return new ItemAboutCarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_about_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERIMAGECONTENTCARD: {
          if("layout/item_banner_image_content_card_0".equals(tag)) {
            return new ItemBannerImageContentCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_image_content_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAPTIONEDIMAGECONTENTCARD: {
          if("layout/item_captioned_image_content_card_0".equals(tag)) {
            return new ItemCaptionedImageContentCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_captioned_image_content_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISSUE: {
          if("layout/item_issue_0".equals(tag)) {
            return new ItemIssueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONEDIT: {
          if("layout/item_notification_edit_0".equals(tag)) {
            return new ItemNotificationEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONLIST: {
          if("layout/item_notification_list_0".equals(tag)) {
            return new ItemNotificationListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASTCARBOOKING: {
          if("layout/item_past_car_booking_0".equals(tag)) {
            return new ItemPastCarBookingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_past_car_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHORTNEWSCARD: {
          if("layout/item_short_news_card_0".equals(tag)) {
            return new ItemShortNewsCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_short_news_card is invalid. Received: " + tag);
        }
        // This is the last case. Constant 22 closes the contiguous range, so the next layout added
        // would take 23.
        case  LAYOUT_LAYOUTTOPOFFLINE: {
          if("layout/layout_top_offline_0".equals(tag)) {
            return new LayoutTopOfflineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_offline is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from the table. Each of the 22 known ids has a case that
    // returns a binding or throws.
    return null;
  }

  /**
   * Multi-root overload that returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] below is always in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = resourceIdToLayout.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for ids in the table. Unknown ids return
      // null even when their views have no tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here returns null, including a known id whose first view has a tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  /**
   * Returns null for every id, so this mapper supplies no names for binding ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
