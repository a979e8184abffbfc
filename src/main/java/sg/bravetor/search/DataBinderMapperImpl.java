/*
 * Translates a LayoutRes id into a local index through a static table filled once at class load.
 * After checking that the root view carries the exact tag expected for that layout, it builds the
 * matching generated binding. An id absent from the table produces null without touching the view,
 * leaving it to the mappers from collectDependencies. The array overload never builds a binding;
 * it only checks the first view's tag and returns null.
 */
package sg.bravetor.search;

import app.carpark.state.LayoutRes;

import app.ui.binding.DateTimeDialogBindingImpl;
import app.ui.binding.ItemCarBinding;
import app.ui.binding.ItemCarHorizontalBinding;
import app.ui.binding.ItemMySavedLocationsDarkBinding;
import app.ui.binding.CarParkLocationItemBinding;
import app.ui.binding.ListDialogBindingImpl;
import app.ui.binding.ListItemBinding;
import app.ui.binding.ListItemFilterBinding;
import app.ui.binding.LocationItemBinding;
import app.ui.binding.PageLayoutBindingImpl;
import app.ui.binding.SearchBindingImpl;
import app.ui.binding.WheelPickerDialogBindingImpl;

import searchbinding.BottomSheetFilterBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves thirteen search and rental layouts to binding classes. The binding classes come from two
 * packages, and each case names its class explicitly, so a class name need not match its layout,
 * as with ListItemBinding for fragment_rent.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  // Local indices for the layouts handled by this mapper
  private static final int LAYOUT_BOTTOMSHEETCHOOSERENTALSTARTDATE = 1;
  
  private static final int LAYOUT_BOTTOMSHEETFILTER = 2;
  
  private static final int LAYOUT_BOTTOMSHEETRENTDURATION = 3;
  
  private static final int LAYOUT_FRAGMENTLOCATIONSEARCH = 4;
  
  private static final int LAYOUT_FRAGMENTRENT = 5;
  
  private static final int LAYOUT_FRAGMENTSEARCH = 6;
  
  private static final int LAYOUT_ITEMCAR = 7;
  
  private static final int LAYOUT_ITEMCARHORIZONTAL = 8;
  
  private static final int LAYOUT_ITEMMYSAVEDLOCATIONSDARK = 9;
  
  private static final int LAYOUT_ITEMRENTLOCATION = 10;
  
  private static final int LAYOUT_LISTITEMFILTER = 11;
  
  /**
   * Indices run 1 to 13 without gaps. Each needs one put below and one switch case. None may be 0,
   * because SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_LOADSTATELOCATION = 12;

  private static final int LAYOUT_LISTDIALOG = 13;
  
  /**
   * Capacity 13 matches the entries put below. If two LayoutRes constants share a value, the later
   * put replaces the earlier one.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(13);
  
  static {
    // Each layout needs a put here, a constant above and a case in the single-view switch. Leaving
    // out the put makes get return 0, so the layout silently yields null.
    layoutIds.put(LayoutRes.bottom_sheet_choose_rental_start_date, LAYOUT_BOTTOMSHEETCHOOSERENTALSTARTDATE);
    layoutIds.put(LayoutRes.bottom_sheet_filter, LAYOUT_BOTTOMSHEETFILTER);
    layoutIds.put(LayoutRes.bottom_sheet_rent_duration, LAYOUT_BOTTOMSHEETRENTDURATION);
    layoutIds.put(LayoutRes.fragment_location_search, LAYOUT_FRAGMENTLOCATIONSEARCH);
    layoutIds.put(LayoutRes.fragment_rent, LAYOUT_FRAGMENTRENT);
    layoutIds.put(LayoutRes.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIds.put(LayoutRes.item_car, LAYOUT_ITEMCAR);
    layoutIds.put(LayoutRes.item_car_horizontal, LAYOUT_ITEMCARHORIZONTAL);
    layoutIds.put(LayoutRes.item_my_saved_locations_dark, LAYOUT_ITEMMYSAVEDLOCATIONSDARK);
    layoutIds.put(LayoutRes.item_rent_location, LAYOUT_ITEMRENTLOCATION);
    layoutIds.put(LayoutRes.list_item_filter, LAYOUT_LISTITEMFILTER);
    layoutIds.put(LayoutRes.load_state_location, LAYOUT_LOADSTATELOCATION);
    // The key is LayoutRes.listDialog, while the case for index 13 checks the tag
    // "layout/list_dialog_0"; the two are matched only through the index, not by name.
    layoutIds.put(LayoutRes.listDialog, LAYOUT_LISTDIALOG);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added, one of them for the Epoxy data binding support.
    // Fresh instances are made on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: LayoutRes.item_rent_location gives 10. A view tagged "layout/item_rent_location_0"
    // then yields a CarParkLocationItemBinding, and a tag such as "layout/item_rent_location_1"
    // throws IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown ids skip this block, so the view is not read; a null view raises an exception only
    // for the thirteen listed layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked once before the switch, so every known layout needs a tagged root, whichever case
      // would handle it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control never falls through from one
      // case to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETCHOOSERENTALSTARTDATE: {
          // equals is called on the literal, so a tag of another type fails the match and reaches
          // the throw rather than a cast error.
          if ("layout/bottom_sheet_choose_rental_start_date_0".equals(tag)) {
            return new DateTimeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_choose_rental_start_date is invalid. Received: " + tag);
        }
        // This case builds BottomSheetFilterBinding from the searchbinding package, while the
        // others use app.ui.binding.
        case  LAYOUT_BOTTOMSHEETFILTER: {
          if ("layout/bottom_sheet_filter_0".equals(tag)) {
            return new BottomSheetFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETRENTDURATION: {
          if ("layout/bottom_sheet_rent_duration_0".equals(tag)) {
            return new WheelPickerDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_rent_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONSEARCH: {
          if ("layout/fragment_location_search_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRENT: {
          if ("layout/fragment_rent_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new PageLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAR: {
          if ("layout/item_car_0".equals(tag)) {
            return new ItemCarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARHORIZONTAL: {
          if ("layout/item_car_horizontal_0".equals(tag)) {
            return new ItemCarHorizontalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_car_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSAVEDLOCATIONSDARK: {
          if ("layout/item_my_saved_locations_dark_0".equals(tag)) {
            return new ItemMySavedLocationsDarkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_saved_locations_dark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRENTLOCATION: {
          if ("layout/item_rent_location_0".equals(tag)) {
            return new CarParkLocationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_rent_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFILTER: {
          if ("layout/list_item_filter_0".equals(tag)) {
            return new ListItemFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_filter is invalid. Received: " + tag);
        }
        // load_state_location is built as LocationItemBinding. Like every other case, its class is
        // chosen here regardless of its name.
        case  LAYOUT_LOADSTATELOCATION: {
          if ("layout/load_state_location_0".equals(tag)) {
            return new LocationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for load_state_location is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDIALOG: {
          if ("layout/list_dialog_0".equals(tag)) {
            return new ListDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before the table lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases: a known id returns null once the first view has a tag, and throws if it has
      // none.
      switch(localizedLayoutId) {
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
    // Returns null for every id, so this mapper supplies no binding-variable names.
    return null;
  }
}
