/*
 * Builds the activity_initial binding from a mapped view tree and forwards rebinds to the included
 * offline banner. The public constructor maps the layout into a two-slot array, with the root at 0
 * and the banner binding at 1, and the private constructor wires it up. A dirty flag records
 * whether this binding still needs executeBindings. hasPendingBindings, invalidateAll and
 * executeBindings each also act on the banner.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.LayoutTopOfflineBinding;
import sg.bravetor.booking.R;

/**
 * Binding with no expressions. The offline banner is an included layout in slot 1.
 */
public class ActivityInitialBindingImpl extends ActivityInitialBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes.setIncludes(0, new String[] {"layout_top_offline"}, new int[] {1},
                new int[] {R.layout.layout_top_offline});
    }

    /**
     * Starts at -1 (all bits set), so a new binding counts as pending until its first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityInitialBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityInitialBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (LayoutTopOfflineBinding) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        // Links the banner to this binding, then stores this binding as the root's tag so it can
        // be looked up from the view.
        setContainedBinding(this.layoutOffline);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (localFieldCount 0), so no field change ever asks
        // for a rebind.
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
