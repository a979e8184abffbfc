/*
 * Gives the saved-locations list screen typed fields for its six views (info icon, note,
 * swipe-refresh container, list, empty-state panel and add button) and holds a reference to the
 * screen's view model. mapBindings collects the views by the ids in sViewsWithIds, and the private
 * constructor casts them. The dirty flag only tracks whether executeBindings has run since the
 * last invalidateAll. The view model is a plain field: setting it writes no view and schedules no
 * rebind.
 */
package favouritebindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for fragment_my_saved_locations: no binding expressions; the saved-locations list screen's views and its view model variable.
 */
public class FragmentMySavedLocationsBinding extends ViewDataBinding {

    /**
     * Slots 1 to 6 must line up with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageViewInfo, 1);
        sViewsWithIds.put(R.id.llSavedLocationsNote, 2);
        sViewsWithIds.put(R.id.swiperefresh, 3);
        sViewsWithIds.put(R.id.rvSavedLocations, 4);
        sViewsWithIds.put(R.id.llSavedLocationNoData, 5);
        sViewsWithIds.put(R.id.btnAddLocation, 6);
    }

    public final ImageView imageViewInfo;
    public final LinearLayout llSavedLocationsNote;
    public final SwipeRefreshLayout swiperefresh;
    public final RecyclerView rvSavedLocations;
    public final LinearLayout llSavedLocationNoData;
    public final Button btnAddLocation;

    /**
     * Null until setViewModel is called. getViewModel returns whatever was last set, including
     * null.
     */
    @Nullable
    protected app.savedlocations.SavedLocationsViewModel mViewModel;

    public void setViewModel(@Nullable app.savedlocations.SavedLocationsViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public app.savedlocations.SavedLocationsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * -1 makes the binding count as pending until executeBindings first resets it to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentMySavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 7 is the array size: six mapped views in slots 1 to 6, plus slot 0, which no field
        // reads.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private FragmentMySavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, 0);
        imageViewInfo = (ImageView) bindings[1];
        llSavedLocationsNote = (LinearLayout) bindings[2];
        swiperefresh = (SwipeRefreshLayout) bindings[3];
        rvSavedLocations = (RecyclerView) bindings[4];
        llSavedLocationNoData = (LinearLayout) bindings[5];
        btnAddLocation = (Button) bindings[6];
        // Clears the root's tag so that setRootTag can store this binding there instead.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag changes; none of the six views and not the view model are touched.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, yet mViewModel is set only through setViewModel; a value passed
        // here is dropped.
        return true;
    }

    @NonNull
    public static FragmentMySavedLocationsBinding bind(@NonNull View view) {
        // The view must be the root of fragment_my_saved_locations, or the casts in the private
        // constructor can fail.
        return new FragmentMySavedLocationsBinding(null, view);
    }
}
