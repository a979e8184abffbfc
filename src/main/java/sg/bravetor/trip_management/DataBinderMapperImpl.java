/*
 * Builds data bindings for the trip and booking layouts. A static table gives each of eight layout
 * resource ids an index, and getDataBinder uses that index to pick one binding constructor once
 * the root view's tag matches an exact string. The binding class chosen for each layout comes from
 * the switch alone, not from the layout's name. Unknown ids give null, and five other modules'
 * mappers are listed as dependencies.
 */
package sg.bravetor.trip_management;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.booking.ui.BookingDetailBinding;
import app.booking.ui.BottomSheetBindingImpl;
import app.booking.ui.FormScreenBindingImpl;
import app.booking.ui.ImageDetailBindingImpl;
import app.booking.ui.ImageOnlyBindingImpl;
import app.booking.ui.ListItemBindingImpl;
import app.booking.ui.ScreenLottieComposeBindingImpl;
import app.booking.ui.ViewModelLottieComposeBinding;

import triplayout.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to this module's binding index used in getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // Indexes 1 to 8 are consecutive and each has a case in getDataBinder; adding a layout takes
    // both a put here and a matching case there, since an index without a case makes getDataBinder
    // return null.
    layoutIds.put(LayoutIds.dialog_assistance, 1);
    layoutIds.put(LayoutIds.dialog_reminder_carpark, 2);
    layoutIds.put(LayoutIds.fragment_booking_detail, 3);
    layoutIds.put(LayoutIds.fragment_booking_list, 4);
    layoutIds.put(LayoutIds.fragment_community_rules, 5);
    layoutIds.put(LayoutIds.fragment_past_booking_list, 6);
    layoutIds.put(LayoutIds.fragment_things_to_report, 7);
    layoutIds.put(LayoutIds.item_car_image, 8);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list of new instances; unlike the transaction mapper it lists no
    // payment mapper, and the capacity of 5 matches the five entries added.
    ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(5);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    list.add(new sg.bravetor.common.DataBinderMapperImpl());
    list.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    list.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For the id of fragment_booking_detail the table gives 3, so the view's tag must be
    // "layout/fragment_booking_detail_0" and a BookingDetailBinding is returned; for an id not in
    // the table, get returns 0 and the method skips to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a view without one fails with RuntimeException even
      // when its layout is known here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Layout dialog_assistance is bound by BottomSheetBindingImpl; the pairing of layout and
          // class in each case is the only place that decides which binding type a caller gets.
          if ("layout/dialog_assistance_0".equals(tag)) {
            return new BottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_assistance is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/dialog_reminder_carpark_0".equals(tag)) {
            return new ImageDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reminder_carpark is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_booking_detail_0".equals(tag)) {
            return new BookingDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_detail is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_booking_list_0".equals(tag)) {
            return new ViewModelLottieComposeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_list is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_community_rules_0".equals(tag)) {
            return new FormScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_rules is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/fragment_past_booking_list_0".equals(tag)) {
            return new ScreenLottieComposeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_past_booking_list is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/fragment_things_to_report_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_things_to_report is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/item_car_image_0".equals(tag)) {
            return new ImageOnlyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_car_image is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table; every stored index from 1 to 8 has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; this overload returns null on every path, so callers get no
      // binding from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, as no binding-variable names are kept here.
    return null;
  }
}
