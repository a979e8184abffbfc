/*
 * Resolves a single onboarding layout id to its generated binding for Android data binding.
 * getDataBinder looks the id up in a one-entry table and requires the root view's tag to equal
 * "layout/fragment_onboarding_container_new_0". It returns null for any other id.
 * collectDependencies lists the base-adapters, common, design-system and tracker mappers.
 */
package sg.bravetor.onboarding;

import onboardingbindings.FragmentOnboardingContainerNewBinding;

import onboarding.OnboardingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds one entry, so every other id reads back 0.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(1);

    static {
        layoutIdToIndex.put(OnboardingIds.FRAGMENT_ONBOARDING_CONTAINER_NEW, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.common.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.tracker.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // The null-tag check runs before the index branch, but only for the one known id; other
        // ids return null whatever the tag.
        int layoutIndex = layoutIdToIndex.get(i);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (layoutIndex == 1) {
                if ("layout/fragment_onboarding_container_new_0".equals(tag)) {
                    return new FragmentOnboardingContainerNewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_onboarding_container_new is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int i) {
        // Returns null or throws and builds no binding for multiple roots; it throws only when the
        // id is known and views[0] lacks a tag.
        if (views == null || views.length == 0 || layoutIdToIndex.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

  /**
   * No tag maps to a layout id here, so any string gives 0.
   */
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
