/*
 * Resolves the authentication module's ten data-binding layouts to binding classes.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local index from 1 to 10.
 * getDataBinder checks that the view's tag equals "layout/<name>_0" for that index, then
 * constructs the binding that the matching case names; it returns null for ids not in the table.
 * collectDependencies returns the four other mappers, whose layouts this one does not resolve.
 */
package sg.bravetor.authentication;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import resources.AuthenticationLayoutIds;

import authbinding.BottomSheetLoginBinding;
import app.ui.binding2.CheckoutFormBindingImpl;
import app.ui.binding2.ChipDetailBindingImpl;
import authbinding.CommunicationsBinding;
import authbinding.DeleteConfirmationBinding;
import app.ui.binding2.FormSettingsBinding;
import app.ui.binding2.OtpVerificationBindingImpl;
import app.ui.binding2.SettingsItemBindingImpl;
import app.ui.binding2.SignUpFormBinding;
import app.ui.binding2.SwitchSettingsBinding;

public  class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 10 matches the ten entries put below. get yields 0 for unknown ids, so indices start
   * at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  // Maps layout resource ids to the local indices used in getDataBinder.
  static {
    // The index given here decides which case in getDataBinder handles the layout, so changing an
    // index also needs the matching case changed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.BOTTOM_SHEET_LOGIN, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_COMMUNICATIONS, 2);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_DELETE_CONFIRMATION, 3);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_EDIT_PROFILE, 4);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_OTP, 5);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_PREFERRED_NAME, 6);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_SETTINGS, 7);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_SETUP_REGISTER_INFO, 8);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.FRAGMENT_SIGN_UP, 9);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.ITEM_SETTING_GROUP, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
  // Returns the mappers of the modules this one depends on
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Four mappers are added, matching the list's initial capacity.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
  // Returns a new binding for the given view, checked against its layout tag
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids from other modules give 0 here and go straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The class built for each index is fixed only by these cases, not by the layout name; for
      // example, tag "layout/fragment_edit_profile_0" at index 4 yields SignUpFormBinding.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/bottom_sheet_login_0".equals(tag)) {
            return new BottomSheetLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_login is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_communications_0".equals(tag)) {
            return new CommunicationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_communications is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_delete_confirmation_0".equals(tag)) {
            return new DeleteConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_confirmation is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_edit_profile_0".equals(tag)) {
            return new SignUpFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_otp_0".equals(tag)) {
            return new OtpVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_preferred_name_0".equals(tag)) {
            return new CheckoutFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preferred_name is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new SettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_setup_register_info_0".equals(tag)) {
            return new ChipDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setup_register_info is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_sign_up_0".equals(tag)) {
            // fragment_sign_up resolves to FormSettingsBinding, so a change to either one affects
            // this layout.
            return new FormSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/item_setting_group_0".equals(tag)) {
            return new SwitchSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the lookup table, since every known index returns or throws
    // above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
  // No layout here binds multiple views; only the tag of the first view is checked
    if(views == null || views.length == 0) {
      // Returns before views[0] is read, so a null or empty array is not an error.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and it must be present for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several views, so even a tagged, known layout gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper names no BR id, so every id gives null.
    return null;
  }
}
