/*
 * Maps layout resource ids from BookBindingKeys to binding classes for the data binding library. A
 * static SparseIntArray turns each id into a small local constant. getDataBinder switches on that
 * constant, checks the root view's tag against the expected layout tag, and constructs the binding
 * paired with that case. collectDependencies names the mappers of other modules. Ids not in the
 * table give null instead of an error.
 */
package sg.bravetor.book;

import bookresources.BookBindingKeys;

import app.databinding.DetailViewBindingImpl;
import app.databinding.LoadingViewBindingImpl;
import app.databinding.OptionsBinding;
import app.databinding.ScheduleBinding;
import app.databinding.SheetDatePickerBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

 public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BOTTOMSHEETDATETIMEPICKER = 1;
  private static final int LAYOUT_DIALOGEXTENDCONFIRMATION = 2;
  private static final int LAYOUT_FRAGMENTCARAVAILABILITY = 3;
  private static final int LAYOUT_FRAGMENTCARDETAILS = 4;
  private static final int LAYOUT_WEEKITEM = 5;
  /**
   * Capacity 5 fits the five entries put below. A missing key reads back as 0, which is why the
   * layout constants start at 1 and why callers test for a value above 0.
   */
  private static final SparseIntArray keyToLayout
   = new SparseIntArray(5);
  static {
    keyToLayout.put(BookBindingKeys.bottom_sheet_date_time_picker,
            LAYOUT_BOTTOMSHEETDATETIMEPICKER);
    keyToLayout.put(BookBindingKeys.dialog_extend_confirmation,
            LAYOUT_DIALOGEXTENDCONFIRMATION);
    keyToLayout.put(BookBindingKeys.fragment_car_availability,
            LAYOUT_FRAGMENTCARAVAILABILITY);
    keyToLayout.put(BookBindingKeys.fragment_car_details,
            LAYOUT_FRAGMENTCARDETAILS);
    keyToLayout.put(BookBindingKeys.week_item,
            LAYOUT_WEEKITEM);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List collectDependencies() {
    // A new list is built on each call. Capacity 4 matches the four mappers added, and each entry
    // is a new instance.
    ArrayList result = new ArrayList(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int resourceId) {
    // Example: BookBindingKeys.week_item reads back 5 and reaches the LAYOUT_WEEKITEM case. An id
    // that was never put reads back 0, skips the whole block and ends at return null.
    int localizedLayoutId = keyToLayout.get(resourceId);
    if(localizedLayoutId > 0) {
      // Only the tag decides whether a binding is built, so a view inflated without one fails here
      // with a RuntimeException rather than producing a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETDATETIMEPICKER: {
          // A known id whose view carries any other tag throws IllegalArgumentException quoting
          // the tag it received; the same check repeats in each case below.
          if("layout/bottom_sheet_date_time_picker_0".equals(tag)) {
            return new SheetDatePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_date_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXTENDCONFIRMATION: {
          if("layout/dialog_extend_confirmation_0".equals(tag)) {
            return new OptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_extend_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARAVAILABILITY: {
          if("layout/fragment_car_availability_0".equals(tag)) {
            return new ScheduleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_availability is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDETAILS: {
          if("layout/fragment_car_details_0".equals(tag)) {
            return new DetailViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_details is invalid. Received: " + tag);
        }
        case  LAYOUT_WEEKITEM: {
          if("layout/week_item_0".equals(tag)) {
            return new LoadingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for week_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This overload returns null for every input. Its only other outcome is the RuntimeException
    // thrown when a known id's first view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = keyToLayout.get(layoutId);
    if (localizedLayoutId > 0) {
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
    return null;
  }
}
