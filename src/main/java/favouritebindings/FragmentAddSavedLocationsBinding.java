/*
 * Gives the add/edit saved-location screen typed fields for its sixteen views. The public
 * constructor has mapBindings collect the views listed in sViewsWithIds into an array, and the
 * private constructor casts each slot into its field. mDirtyFlags only records whether a rebind is
 * pending: invalidateAll sets it, executeBindings clears it, and nothing is written to the views
 * in between. Callers wrap an already inflated root through bind.
 */
package favouritebindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for fragment_add_saved_locations: no binding expressions; the views the add/edit saved-location screen reads by id.
 */
public class FragmentAddSavedLocationsBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. The private constructor reads slots 1
     * to 16 in this same order, so adding a view needs an entry here, a matching cast below and a
     * larger array size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvAddressName, 3);
        sViewsWithIds.put(R.id.tvAddressDetail, 4);
        sViewsWithIds.put(R.id.layoutPickLocation, 5);
        sViewsWithIds.put(R.id.layoutHome, 6);
        sViewsWithIds.put(R.id.ivHome, 7);
        sViewsWithIds.put(R.id.tvHome, 8);
        sViewsWithIds.put(R.id.layoutWork, 9);
        sViewsWithIds.put(R.id.ivWork, 10);
        sViewsWithIds.put(R.id.tvWork, 11);
        sViewsWithIds.put(R.id.layoutOthers, 12);
        sViewsWithIds.put(R.id.ivOthers, 13);
        sViewsWithIds.put(R.id.tvOthers, 14);
        sViewsWithIds.put(R.id.btnConfirm, 15);
        sViewsWithIds.put(R.id.btnDelete, 16);
    }

    public final ImageView btnBack;
    public final TextView tvTitle;
    public final TextView tvAddressName;
    public final TextView tvAddressDetail;
    public final LinearLayout layoutPickLocation;
    public final LinearLayout layoutHome;
    public final ImageView ivHome;
    public final TextView tvHome;
    public final LinearLayout layoutWork;
    public final ImageView ivWork;
    public final TextView tvWork;
    public final LinearLayout layoutOthers;
    public final ImageView ivOthers;
    public final TextView tvOthers;
    public final Button btnConfirm;
    public final Button btnDelete;

    /**
     * Starts at -1, which sets every bit, so the binding counts as pending from construction. Only
     * 0, written by executeBindings, means it is up to date.
     */
    private long mDirtyFlags = -1;

    public FragmentAddSavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 17 is the array size: the 16 mapped views in slots 1 to 16, plus slot 0, which no field
        // reads.
        this(component, root, mapBindings(component, root, 17, null, sViewsWithIds));
    }

    private FragmentAddSavedLocationsBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // always returns false.
        super(component, root, 0);
        btnBack = (ImageView) bindings[1];
        tvTitle = (TextView) bindings[2];
        tvAddressName = (TextView) bindings[3];
        tvAddressDetail = (TextView) bindings[4];
        layoutPickLocation = (LinearLayout) bindings[5];
        layoutHome = (LinearLayout) bindings[6];
        ivHome = (ImageView) bindings[7];
        tvHome = (TextView) bindings[8];
        layoutWork = (LinearLayout) bindings[9];
        ivWork = (ImageView) bindings[10];
        tvWork = (TextView) bindings[11];
        layoutOthers = (LinearLayout) bindings[12];
        ivOthers = (ImageView) bindings[13];
        tvOthers = (TextView) bindings[14];
        btnConfirm = (Button) bindings[15];
        btnDelete = (Button) bindings[16];
        // Clears the root's tag before setRootTag stores this binding on the root, so a later
        // lookup of the binding from the root view finds this object.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind. When executeBindings then runs, it only
        // resets the flag.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views. Clearing the flag is what makes
            // hasPendingBindings return false afterwards.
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
            // 1 is the only dirty bit this binding uses; any non-zero value reads as pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and does not store the value.
        return true;
    }

    @NonNull
    public static FragmentAddSavedLocationsBinding bind(@NonNull View view) {
        // Passes a null component, so no custom binding adapters take part. If a view in the
        // layout is of another type than its field, the cast in the private constructor throws
        // ClassCastException.
        return new FragmentAddSavedLocationsBinding(null, view);
    }
}
