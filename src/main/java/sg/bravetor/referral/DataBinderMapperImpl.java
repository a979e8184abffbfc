/*
 * Builds the generated binding for either of two referral layouts. A layout resource id is first
 * turned into a small local index through a static table filled once at class load. The root
 * view's tag is then checked against the exact string expected for that layout before the binding
 * is constructed. Ids missing from the table give null and are left to the mappers from
 * collectDependencies. The array overload never builds a binding; it only checks the tag.
 */
package sg.bravetor.referral;

import referral.LayoutResources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import referralbinding.FragmentReferralSignedUpBinding;
import referralbinding.ItemReferralSignupBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  // Local indices for the layouts handled by this mapper
  private static final int LAYOUT_FRAGMENTREFERRALSIGNEDUP = 1;
  
  private static final int LAYOUT_ITEMREFERRALSIGNEUP = 2;
  
  /**
   * Keys are LayoutResources ids and values are the local indices above. A missing key reads as 0,
   * which is why no index may be 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);
  
  static {
    layoutIds.put(LayoutResources.fragment_referral_signed_up, LAYOUT_FRAGMENTREFERRALSIGNEDUP);
    layoutIds.put(LayoutResources.item_referral_signeup, LAYOUT_ITEMREFERRALSIGNEUP);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added, one of them for the Epoxy data binding support.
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
    // Example: LayoutResources.item_referral_signeup gives 2. A view tagged
    // "layout/item_referral_signeup_0" then yields an ItemReferralSignupBinding, and any other
    // non-null tag throws IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Reached only for known ids, so a null view fails only when the id is one of these two.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTREFERRALSIGNEDUP: {
          // equals is called on the literal, so a tag of another type simply fails the match and
          // reaches the throw below.
          if ("layout/fragment_referral_signed_up_0".equals(tag)) {
            return new FragmentReferralSignedUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral_signed_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALSIGNEUP: {
          if ("layout/item_referral_signeup_0".equals(tag)) {
            return new ItemReferralSignupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_signeup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table, because every case either returns or throws.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
    return null;
  }
}
