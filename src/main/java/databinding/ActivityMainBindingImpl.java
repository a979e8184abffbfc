/*
 * Builds the activity_main binding from a five-slot array filled by mapBindings. Slot 0 is the
 * root, slot 1 the offline banner binding, and slots 2 to 4 the views registered in sViewsWithIds.
 * The toast view from slot 4 is wrapped with its own view binding. Only the banner is a contained
 * data binding, so pending checks, invalidation and execution are forwarded to the banner alone.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.binding.LayoutToastBinding;
import app.binding.LayoutTopOfflineBinding;
import sg.bravetor.booking.R;

/**
 * Binding with no expressions. The offline banner is an included layout in slot 1; the bottom
 * navigation, the promo flag and the toast (a plain layout, bound by view binding) are found by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"layout_top_offline"}, new int[] {1},
                new int[] {R.layout.layout_top_offline});
        // The numbers are slot indexes in the mapBindings array, which the private constructor
        // reads back by the same indexes.
        sViewsWithIds.put(R.id.bottomNav, 2);
        sViewsWithIds.put(R.id.ivPromoFlag, 3);
        sViewsWithIds.put(R.id.layoutToast, 4);
    }

    /**
     * -1 marks a new binding as pending; executeBindings resets it to 0 and invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (BottomNavigationView) bindings[2]
                , (ImageView) bindings[3]
                , (LayoutTopOfflineBinding) bindings[1]
                , LayoutToastBinding.bind((View) bindings[4])
        );
        ((View) bindings[0]).setTag(null);
        // The toast is not linked here because it is a view binding with no bindings to run.
        setContainedBinding(this.layoutOffline);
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
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutOffline);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so that a flag set by invalidateAll on another thread is seen;
            // the banner is asked only when this binding itself is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutOffline.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        layoutOffline.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
