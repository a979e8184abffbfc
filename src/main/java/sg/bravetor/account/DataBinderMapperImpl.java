/*
 * Resolves the account module's four data-binding layouts to binding classes. A layout resource id
 * is first turned into a local index from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then requires the inflated view's tag to equal "layout/<name>_0" before it constructs the
 * binding, and returns null for ids it does not hold. collectDependencies lists the mappers of
 * other modules, whose layouts this one does not resolve.
 */
package sg.bravetor.account;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import account.AccountLayoutIds;

import accountbinding.AboutAppBinding;
import accountbinding.AccountBindingImpl;
import accountbinding.PrivacyPolicyBinding;
import accountbinding.TermsAndConditionBinding;

public  class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and callers test
   * for a value greater than 0 to tell known layouts apart.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  // Maps layout resource ids to the local indices used in getDataBinder.
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(AccountLayoutIds.ABOUT_APP, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AccountLayoutIds.ACCOUNT, 2);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AccountLayoutIds.PRIVACY_POLICY, 3);

    INTERNAL_LAYOUT_ID_LOOKUP.put(AccountLayoutIds.TERMS_AND_CONDITION, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
  // Returns the mappers of the modules this one depends on
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Six mappers are added, matching the list's initial capacity of 6.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new sg.bravetor.common.DataBinderMapperImpl());
    result.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    result.add(new sg.bravetor.payment.DataBinderMapperImpl());
    result.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
  // Returns a new binding for the given view, checked against its layout tag
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id that the static block never put maps to 0, so it skips the tag check and reaches
    // the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Bound views carry a layout tag, so a missing one is an error rather than a reason to
      // return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; for example, "layout/fragment_about_app_1" reaches the
          // throw below instead of a null return.
          if("layout/fragment_about_app_0".equals(tag)) {
            return new AboutAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_account_0".equals(tag)) {
            return new AccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_terms_and_condition_0".equals(tag)) {
            return new TermsAndConditionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_and_condition is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
  // No layout here binds multiple views; only the tag of the first view is checked
    if(views == null || views.length == 0) {
      // This check comes first, so views[0] is never read from a null or empty array.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even with a valid tag, no case builds a binding from an array, so the result is null.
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
