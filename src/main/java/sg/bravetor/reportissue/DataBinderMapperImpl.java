/*
 * Builds the generated binding for any of nine issue-reporting layouts. A LayoutIds resource id is
 * turned into a local index 1 to 9 through a static table filled once at class load. The root
 * view's tag must then equal the exact "layout/<name>_0" string for that index, or an exception is
 * thrown. The case alone decides the binding class, so names such as SettingsBindingImpl need not
 * match their layouts. Unknown ids give null and are left to the mappers from collectDependencies.
 */
package sg.bravetor.reportissue;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import reportissue.LayoutIds;

import app.binding3.ChipScreenBindingImpl;
import app.binding3.DetailBindingImpl;
import app.binding3.FilterBindingImpl;
import app.binding3.FormScreenBindingImpl;
import app.binding3.FragmentViewReportedIssueBinding;
import app.binding3.HomeListBindingImpl;
import app.binding3.MainTabsBindingImpl;
import app.binding3.SettingsBindingImpl;
import app.binding3.SimpleCardBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  // Local indices for the layouts handled by this mapper
  private static final int LAYOUTIDSFRAGMENTCLEANLINESSSELECTDAMAGE = 1;
  
  private static final int LAYOUTIDSFRAGMENTENTERDESC = 2;
  
  private static final int LAYOUTIDSFRAGMENTREPORTISSUENEW = 3;
  
  private static final int LAYOUTIDSFRAGMENTREPORTISSUENEWCONTAINER = 4;
  
  private static final int LAYOUTIDSFRAGMENTREPORTINGGUIDE = 5;
  
  private static final int LAYOUTIDSFRAGMENTSELECTDAMAGEDRIVE = 6;
  
  private static final int LAYOUTIDSFRAGMENTSELECTDAMAGEEXTERIOR = 7;
  
  private static final int LAYOUTIDSFRAGMENTVIEWREPORTEDISSUE = 8;
  
  private static final int LAYOUTIDSITEMISSUENEW = 9;
  
  /**
   * Capacity 9 matches the nine puts. A missing key reads as 0, which is why the indices start at
   * 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);
  
  static {
    // A layout without a put here reads as 0 and yields null even when it has a constant and a
    // case.
    layoutIds.put(LayoutIds.fragment_cleanliness_select_damage, LAYOUTIDSFRAGMENTCLEANLINESSSELECTDAMAGE);
    layoutIds.put(LayoutIds.fragment_enter_desc, LAYOUTIDSFRAGMENTENTERDESC);
    layoutIds.put(LayoutIds.fragment_report_issue_new, LAYOUTIDSFRAGMENTREPORTISSUENEW);
    layoutIds.put(LayoutIds.fragment_report_issue_new_container, LAYOUTIDSFRAGMENTREPORTISSUENEWCONTAINER);
    layoutIds.put(LayoutIds.fragment_reporting_guide, LAYOUTIDSFRAGMENTREPORTINGGUIDE);
    layoutIds.put(LayoutIds.fragment_select_damage_drive, LAYOUTIDSFRAGMENTSELECTDAMAGEDRIVE);
    layoutIds.put(LayoutIds.fragment_select_damage_exterior, LAYOUTIDSFRAGMENTSELECTDAMAGEEXTERIOR);
    layoutIds.put(LayoutIds.fragment_view_reported_issue, LAYOUTIDSFRAGMENTVIEWREPORTEDISSUE);
    layoutIds.put(LayoutIds.item_issue_new, LAYOUTIDSITEMISSUENEW);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added. Unlike the referral and refueling mappers, no
    // Epoxy mapper is included.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: LayoutIds.fragment_enter_desc gives 2. A view tagged "layout/fragment_enter_desc_0"
    // then yields a FormScreenBindingImpl, and any other non-null tag throws
    // IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown ids skip the block without reading the view, so a null view fails only for the nine
    // known layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Tested before the switch, so a missing tag on any known layout gives this generic message
      // instead of a layout-specific one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // fragment_cleanliness_select_damage is built as ChipScreenBindingImpl; the class is
        // chosen here, not by matching names.
        case  LAYOUTIDSFRAGMENTCLEANLINESSSELECTDAMAGE: {
          if ("layout/fragment_cleanliness_select_damage_0".equals(tag)) {
            return new ChipScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleanliness_select_damage is invalid. Received: " + tag);
        }
        case  LAYOUTIDSFRAGMENTENTERDESC: {
          if ("layout/fragment_enter_desc_0".equals(tag)) {
            return new FormScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_desc is invalid. Received: " + tag);
        }
        case  LAYOUTIDSFRAGMENTREPORTISSUENEW: {
          if ("layout/fragment_report_issue_new_0".equals(tag)) {
            return new MainTabsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_issue_new is invalid. Received: " + tag);
        }
        // fragment_report_issue_new_container and fragment_report_issue_new are separate entries
        // with separate tags and classes. Each must match its own "_0" string.
        case  LAYOUTIDSFRAGMENTREPORTISSUENEWCONTAINER: {
          if ("layout/fragment_report_issue_new_container_0".equals(tag)) {
            return new HomeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_issue_new_container is invalid. Received: " + tag);
        }
        case  LAYOUTIDSFRAGMENTREPORTINGGUIDE: {
          if ("layout/fragment_reporting_guide_0".equals(tag)) {
            return new DetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reporting_guide is invalid. Received: " + tag);
        }
        case  LAYOUTIDSFRAGMENTSELECTDAMAGEDRIVE: {
          if ("layout/fragment_select_damage_drive_0".equals(tag)) {
            return new FilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_damage_drive is invalid. Received: " + tag);
        }
        case  LAYOUTIDSFRAGMENTSELECTDAMAGEEXTERIOR: {
          if ("layout/fragment_select_damage_exterior_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_damage_exterior is invalid. Received: " + tag);
        }
        // This layout and item_issue_new use classes without the Impl suffix, so the constructor
        // is called directly on that class.
        case  LAYOUTIDSFRAGMENTVIEWREPORTEDISSUE: {
          if ("layout/fragment_view_reported_issue_0".equals(tag)) {
            return new FragmentViewReportedIssueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_reported_issue is invalid. Received: " + tag);
        }
        case  LAYOUTIDSITEMISSUENEW: {
          if ("layout/item_issue_new_0".equals(tag)) {
            return new SimpleCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_issue_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table, since every case returns or throws.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before any lookup, so views[0] is always in range below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases: for a known id this returns null once the first view has a tag, and throws if it
      // has none.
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
    // Returns null for every id, so no binding-variable names come from here.
    return null;
  }
}
