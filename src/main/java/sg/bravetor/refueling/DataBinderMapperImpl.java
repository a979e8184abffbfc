/*
 * Turns a refueling or EV-charging layout resource id into its generated binding. The id is mapped
 * to a local index 1 to 9 through a static table filled once at class load. The root view's tag
 * must equal the exact "layout/<name>_0" string for that index, or an exception is thrown. The
 * class to build is chosen only by the case, so its name need not follow the layout's name. Ids
 * outside the table give null, leaving them to the mappers from collectDependencies.
 */
package sg.bravetor.refueling;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.CardBinding;
import app.binding2.ComposeContainerBinding;
import app.binding2.DialogContainerBinding;
import app.binding2.DetailWithIncludesBinding;
import app.binding2.FragmentDetailBinding;
import app.binding2.FragmentEvChargingBinding;
import app.binding2.LayoutSelectChargerItemBinding;
import app.binding2.QrScannerImplBinding;
import app.binding2.WebContentBinding;

import refueling.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  // Local indices for the layouts handled by this mapper
  private static final int LAYOUT_BOTTOMSHEETEVCHARGERGENERICINFO = 1;
  
  private static final int LAYOUT_BOTTOMSHEETREFUELMENT = 2;
  
  private static final int LAYOUT_DIALOGENTERSTATIONPROGRESS = 3;
  
  private static final int LAYOUT_DIALOGREFUEL = 4;
  
  private static final int LAYOUT_FRAGMENTENDCHARGING = 5;
  
  private static final int LAYOUT_FRAGMENTEVCHARGERFAQ = 6;
  
  private static final int LAYOUT_FRAGMENTEVCHARGERQRSCANNER = 7;
  
  private static final int LAYOUT_FRAGMENTEVCHARGING = 8;
  
  private static final int LAYOUT_LAYOUTSELECTCHARGERITEM = 9;
  
  /**
   * Capacity 9 matches the nine puts. Values are the indices above, and a missing key reads as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);
  
  static {
    // Each layout needs a put here, a constant above and a case in the single-view switch. Without
    // the put, get returns 0 and the layout silently yields null.
    layoutIds.put(LayoutIds.layout_bottom_sheet_ev_charger_generic_info, LAYOUT_BOTTOMSHEETEVCHARGERGENERICINFO);
    layoutIds.put(LayoutIds.layout_bottom_sheet_refuelment, LAYOUT_BOTTOMSHEETREFUELMENT);
    layoutIds.put(LayoutIds.layout_dialog_enter_station_progress, LAYOUT_DIALOGENTERSTATIONPROGRESS);
    layoutIds.put(LayoutIds.layout_dialog_refuel, LAYOUT_DIALOGREFUEL);
    layoutIds.put(LayoutIds.layout_fragment_end_charging, LAYOUT_FRAGMENTENDCHARGING);
    layoutIds.put(LayoutIds.layout_fragment_ev_charger_faq, LAYOUT_FRAGMENTEVCHARGERFAQ);
    layoutIds.put(LayoutIds.layout_fragment_ev_charger_qr_scanner, LAYOUT_FRAGMENTEVCHARGERQRSCANNER);
    layoutIds.put(LayoutIds.layout_fragment_ev_charging, LAYOUT_FRAGMENTEVCHARGING);
    layoutIds.put(LayoutIds.layout_select_charger_item, LAYOUT_LAYOUTSELECTCHARGERITEM);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added. The list and its mappers are new on each call.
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
    // Example: LayoutIds.layout_dialog_refuel gives 4. A view tagged "layout/dialog_refuel_0" then
    // yields a DialogContainerBinding, while a tag ending in "_1" throws IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The test filters out unknown ids before the view is read, so a null view causes an error
    // only for ids in the table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so any known layout whose root has no tag fails here rather
      // than with a mismatch message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The class built is chosen only by this case, not by its name:
        // bottom_sheet_ev_charger_generic_info becomes a CardBinding. A changed layout name needs
        // both the tag string and the put updated.
        case  LAYOUT_BOTTOMSHEETEVCHARGERGENERICINFO: {
          if ("layout/bottom_sheet_ev_charger_generic_info_0".equals(tag)) {
            return new CardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_ev_charger_generic_info is invalid. Received: " + tag);
        }
        // The bottom_sheet_refuelment layout is built as DetailWithIncludesBinding, and only the
        // tag suffix "_0" is accepted.
        case  LAYOUT_BOTTOMSHEETREFUELMENT: {
          if ("layout/bottom_sheet_refuelment_0".equals(tag)) {
            return new DetailWithIncludesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_refuelment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENTERSTATIONPROGRESS: {
          if ("layout/dialog_enter_station_progress_0".equals(tag)) {
            return new ComposeContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_enter_station_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREFUEL: {
          if ("layout/dialog_refuel_0".equals(tag)) {
            return new DialogContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_refuel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENDCHARGING: {
          if ("layout/fragment_end_charging_0".equals(tag)) {
            return new FragmentDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_end_charging is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVCHARGERFAQ: {
          if ("layout/fragment_ev_charger_faq_0".equals(tag)) {
            return new WebContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ev_charger_faq is invalid. Received: " + tag);
        }
        // The QR scanner layout maps to QrScannerImplBinding. Its tag must match exactly, like the
        // others.
        case  LAYOUT_FRAGMENTEVCHARGERQRSCANNER: {
          if ("layout/fragment_ev_charger_qr_scanner_0".equals(tag)) {
            return new QrScannerImplBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ev_charger_qr_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVCHARGING: {
          if ("layout/fragment_ev_charging_0".equals(tag)) {
            return new FragmentEvChargingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ev_charging is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTCHARGERITEM: {
          if ("layout/layout_select_charger_item_0".equals(tag)) {
            return new LayoutSelectChargerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_select_charger_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table, since every case returns or throws.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never out of range.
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
    // Returns null for any id, so no binding-variable names come from this mapper.
    return null;
  }
}
