/*
 * Builds data bindings for the verification layouts. Eleven layout resource ids are mapped to
 * indexes 1 to 11 in a static table, and getDataBinder checks the root view's tag against an exact
 * string for that index before constructing the binding class the switch assigns to it. A wrong
 * tag throws IllegalArgumentException, no tag throws RuntimeException, and an unknown id returns
 * null. Its dependencies differ from the other mappers: the authentication mapper is listed and
 * the Epoxy mapper is not.
 */
package sg.bravetor.verification;

import verificationlayout.LayoutIds;

import app.databinding2.ButtonGroupBindingImpl;
import app.databinding2.CheckItemBindingImpl;
import app.databinding2.ComposeCardBindingImpl;
import app.databinding2.ConfirmDialogBindingImpl;
import app.databinding2.IxrerexVerificationBindingImpl;
import app.databinding2.LoadingBindingImpl;
import app.databinding2.PaymentSheetBindingImpl;
import app.databinding2.ProgressCardBindingImpl;
import app.databinding2.SearchBarBindingImpl;
import app.databinding2.WebContentBindingImpl;
import app.databinding2.WebTextBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to this module's binding index used in getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Indexes 1 to 11 are consecutive and each has a case in getDataBinder; SparseIntArray.get
    // returns 0 for absent keys, which is why 0 is never used as an index.
    layoutIds.put(LayoutIds.bottom_sheet_upload_license_info, 1);
    layoutIds.put(LayoutIds.fragment_country_picker, 2);
    layoutIds.put(LayoutIds.fragment_face_verification_announcement, 3);
    layoutIds.put(LayoutIds.fragment_face_verification_guide, 4);
    layoutIds.put(LayoutIds.fragment_face_verify_notif, 5);
    layoutIds.put(LayoutIds.fragment_ixrerex_id_verification, 6);
    layoutIds.put(LayoutIds.fragment_ixrerex_id_verify_start, 7);
    layoutIds.put(LayoutIds.fragment_ixrerex_upload_driving_license, 8);
    layoutIds.put(LayoutIds.fragment_ixrerex_verification, 9);
    layoutIds.put(LayoutIds.fragment_my_info_web_view, 10);
    layoutIds.put(LayoutIds.fragment_webview, 11);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new list of five new mapper instances per call; the capacity of 5 matches the
    // entries added.
    ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(5);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new sg.bravetor.authentication.DataBinderMapperImpl());
    list.add(new sg.bravetor.common.DataBinderMapperImpl());
    list.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    list.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For the id of fragment_webview the table gives 11, so case 11 needs the tag
    // "layout/fragment_webview_0" and returns a WebTextBindingImpl; an id the table lacks gives 0
    // and goes straight to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected before the switch, so it throws RuntimeException rather than the
      // per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Each case compares the tag with the layout name plus the "layout/" prefix and "_0"
          // suffix; the binding class paired with each layout, such as PaymentSheetBindingImpl
          // here, is set only by this switch and does not follow the layout name.
          if ("layout/bottom_sheet_upload_license_info_0".equals(tag)) {
            return new PaymentSheetBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and the received tag, so a view inflated from a
          // different layout under this id can be traced.
          throw new IllegalArgumentException("The tag for bottom_sheet_upload_license_info is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_country_picker_0".equals(tag)) {
            return new SearchBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country_picker is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_face_verification_announcement_0".equals(tag)) {
            return new ComposeCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_verification_announcement is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_face_verification_guide_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_verification_guide is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_face_verify_notif_0".equals(tag)) {
            return new ButtonGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_verify_notif is invalid. Received: " + tag);
        }
        case 6: {
          // fragment_ixrerex_id_verification maps to LoadingBindingImpl, while
          // fragment_ixrerex_id_verify_start in case 7 gets IxrerexVerificationBindingImpl.
          if ("layout/fragment_ixrerex_id_verification_0".equals(tag)) {
            return new LoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ixrerex_id_verification is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/fragment_ixrerex_id_verify_start_0".equals(tag)) {
            return new IxrerexVerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ixrerex_id_verify_start is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/fragment_ixrerex_upload_driving_license_0".equals(tag)) {
            return new ProgressCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ixrerex_upload_driving_license is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/fragment_ixrerex_verification_0".equals(tag)) {
            return new CheckItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ixrerex_verification is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/fragment_my_info_web_view_0".equals(tag)) {
            return new WebContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_info_web_view is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new WebTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since each stored index from 1 to 11 has a case that
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked for a tag, and this overload returns null on every path, so no
      // verification binding is built from a view array.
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
    // Returns null for every id.
    return null;
  }
}
