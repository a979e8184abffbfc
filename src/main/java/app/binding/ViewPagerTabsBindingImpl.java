/*
 * Builds a ViewPagerTabsBinding from a view tree mapped into six slots. Slot 0 is the outer
 * LinearLayout, kept privately, and slots 1 to 5 are the inner views found by id. With no
 * variables bound, the dirty flag only records whether executeBindings has run since
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import sg.bravetor.booking.R;

public class ViewPagerTabsBindingImpl extends ViewPagerTabsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example, R.id.view_pager maps to 5, which the constructor casts to ViewPager2 for
        // pager, and R.id.tabs maps to 4 for tabs.
        sViewsWithIds.put(R.id.layoutRoot, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ViewPagerTabsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots, 0 through 5.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field is tracked.
        return false;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id; nothing is stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which sets the flag back to 0.
        requestRebind();
    }

    private ViewPagerTabsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ViewPager2) bindings[5]
                , (TabLayout) bindings[4]
                , (TextView) bindings[3]
        );
        // The outer root is held here because the base class has no field for it; its tag is
        // cleared before setRootTag attaches this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
