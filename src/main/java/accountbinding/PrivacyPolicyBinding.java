/*
 * Binds fragment_privacy_policy: mapBindings gathers the close button, the page image, the
 * previous and next buttons and the page number into an indexed array, which the private
 * constructor passes on to FragmentPrivacyPolicyBinding's fields. Nothing is bound from data, so
 * the dirty flag starts pending and each executeBindings only clears it.
 */
package accountbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.account.databinding.FragmentPrivacyPolicyBinding;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_privacy_policy. The layout has no binding expressions; its views are read by id.
 */
public class PrivacyPolicyBinding extends FragmentPrivacyPolicyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices decide which array slot each view lands in; changing one means changing
        // the matching cast in the private constructor.
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.pdfImage, 2);
        sViewsWithIds.put(R.id.btnPrevious, 3);
        sViewsWithIds.put(R.id.pageNumber, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
    }

    private long mDirtyFlags = -1;

    public PrivacyPolicyBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the array length, one more than the highest index used above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private PrivacyPolicyBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // The order follows the superclass constructor: close (1), next (5), previous (3), page
        // number (4), image (2). A mismatched index hands over the wrong view and can throw
        // ClassCastException at construction.
        super(component, root, 0, (ImageView) views[1], (Button) views[5], (Button) views[3],
                (TextView) views[4], (ImageView) views[2]);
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
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll hold when they write
            // the flag, so the answer is never half-updated.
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
        return true;
    }
}
