/*
 * Binds a layout whose root is a LinearLayout to TabPagerBindingBase. mapBindings fills five
 * slots, with the root at 0 and the header, toolbar, tab bar and content views at 1 to 4 by id.
 * The private constructor hands the four inner views to the base in the order pager, header, tab
 * bar, toolbar. No variables are bound, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import sg.bravetor.booking.R;

public class TabPagerBinding extends TabPagerBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the casts in the private constructor: tab_toolbar at 2 is cast
        // to TextView, and tab_content at 4 is cast to ViewPager2.
        sViewsWithIds.put(R.id.tab_header, 1);
        sViewsWithIds.put(R.id.tab_toolbar, 2);
        sViewsWithIds.put(R.id.tab_bar, 3);
        sViewsWithIds.put(R.id.tab_content, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public TabPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots, 0 through 4.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field is registered.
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
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    private TabPagerBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The arguments reach TabPagerBindingBase in the order ViewPager2, RelativeLayout,
        // TabLayout, TextView, so that constructor must take them in this order.
        super(component, root, 0
                , (ViewPager2) bindings[4]
                , (RelativeLayout) bindings[1]
                , (TabLayout) bindings[3]
                , (TextView) bindings[2]
        );
        // The root is kept here because the base receives only the four inner views.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
