/*
 * Maps the three saved-locations layout ids to their generated bindings for Android data binding.
 * A static table gives each id an index from 1 to 3. getDataBinder reads that index, insists the
 * root view carries the exact "layout/<name>_0" tag, and builds the matching binding, returning
 * null for ids it does not hold. collectDependencies lists the base-adapters, common,
 * design-system and tracker mappers this module builds on.
 */
package sg.bravetor.favourites;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import favouritebindings.FragmentAddSavedLocationsBinding;
import favouritebindings.FragmentMySavedLocationsBinding;
import favouritebindings.ItemMySavedLocationsBinding;

import favouriteids.FavouritesIds;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Absent keys read as 0, the value getDataBinder treats as not handled here.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(3);

    static {
        layoutIdToIndex.put(FavouritesIds.FRAGMENT_ADD_SAVED_LOCATIONS, 1);
        layoutIdToIndex.put(FavouritesIds.FRAGMENT_MY_SAVED_LOCATIONS, 2);
        layoutIdToIndex.put(FavouritesIds.ITEM_MY_SAVED_LOCATIONS, 3);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // A new list per call; the capacity of 4 matches the four mappers added.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.common.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.tracker.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Example: FavouritesIds.ITEM_MY_SAVED_LOCATIONS gives 3, and a view tagged
        // "layout/item_my_saved_locations_0" yields ItemMySavedLocationsBinding; any other tag
        // throws IllegalArgumentException naming it.
        int layoutIndex = layoutIdToIndex.get(i);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            // A known layout with an untagged root view is treated as an error rather than
            // skipped.
            if (tag != null) {
                if (layoutIndex == 1) {
                    if ("layout/fragment_add_saved_locations_0".equals(tag)) {
                        return new FragmentAddSavedLocationsBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_saved_locations is invalid. Received: " + tag);
                } else if (layoutIndex == 2) {
                    if ("layout/fragment_my_saved_locations_0".equals(tag)) {
                        return new FragmentMySavedLocationsBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_saved_locations is invalid. Received: " + tag);
                } else if (layoutIndex == 3) {
                    if ("layout/item_my_saved_locations_0".equals(tag)) {
                        return new ItemMySavedLocationsBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_saved_locations is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Only ids missing from the table reach here, since each indexed branch returns or throws.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int i) {
        // Never builds a binding from several root views: it returns null unless the id is known
        // and views[0] has no tag, and that case throws.
        if (views == null || views.length == 0 || layoutIdToIndex.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

  /**
   * Returns 0 for every tag, so no tag maps to a layout here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  /**
   * No BR names are kept, so every id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
