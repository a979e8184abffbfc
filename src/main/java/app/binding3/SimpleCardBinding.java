/*
 * Builds a card binding from a four-slot view array: the root ConstraintLayout in slot 0 and the
 * ids in sViewsWithIds in slots 1 to 3. The typed slots go to ReportIssueItemBinding's
 * constructor. Because no variables or observable fields are bound, the dirty-flag methods only
 * record whether a rebind is pending.
 */
package app.binding3;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import reportissue.ui2.BindingIds;

public class SimpleCardBinding extends ReportIssueItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(BindingIds.cardImage, 1);
        sViewsWithIds.put(BindingIds.subtitleText, 2);
        sViewsWithIds.put(BindingIds.cardTitle, 3);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SimpleCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 counts the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    private SimpleCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are passed in the order 1, 3, 2, that is cardImage, cardTitle, subtitleText.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag to 1 and requests a rebind, whose executeBindings clears it
        // to 0.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
