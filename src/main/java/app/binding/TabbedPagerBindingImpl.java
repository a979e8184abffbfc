/*
 * Creates a TabbedPagerBinding from a view tree mapped into seven slots. Slot 0 is the root
 * ConstraintLayout, which also serves as topLayout, and slots 1 to 6 are found by id through
 * sViewsWithIds. The binding has no variables or observables: invalidateAll marks it dirty and
 * schedules a rebind, and executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import sg.bravetor.booking.R;

public class TabbedPagerBindingImpl extends TabbedPagerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example, R.id.tab_title maps to slot 4, which the constructor casts to TextView for
        // titleText, while subtitle_text at 3 becomes subtitleText.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.tab_title, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
    }

    /**
     * -1 until the first executeBindings, so hasPendingBindings is true after construction.
     */
    private long mDirtyFlags = -1;

    public TabbedPagerBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots, 0 through 6.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field exists to report a change.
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
        // Accepts any id without storing the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which sets the flag back to 0.
        requestRebind();
    }

    private TabbedPagerBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (TabLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ViewPager2) bindings[5]
        );
        // No separate root field is kept because the root already is topLayout; its tag is cleared
        // before setRootTag attaches the binding.
        this.topLayout.setTag(null);
        setRootTag(root);
        // Queues the first rebind.
        invalidateAll();
    }
}
