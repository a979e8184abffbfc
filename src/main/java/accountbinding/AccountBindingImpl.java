/*
 * Binds fragment_account: mapBindings collects the views listed in sViewsWithIds into an indexed
 * array, and the private constructor casts them into FragmentAccountBinding's fields before
 * marking the binding dirty. Nothing is bound from data: the view model is only stored, and each
 * rebind just clears the dirty flag.
 */
package accountbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import account.AccountViewModel;
import databinding.FragmentAccountBinding;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_account. The layout has no binding expressions; its views are read by id.
 */
public class AccountBindingImpl extends FragmentAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each view id maps to its index in the array that mapBindings returns; the indices run
        // from 1 to 5.
        sViewsWithIds.put(R.id.rlPendingNotice, 1);
        sViewsWithIds.put(R.id.tvNoticeTitle, 2);
        sViewsWithIds.put(R.id.tvNoticeBody, 3);
        sViewsWithIds.put(R.id.composeView, 4);
        sViewsWithIds.put(R.id.tvAppVersion, 5);
    }

    private long mDirtyFlags = -1;

    public AccountBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the array length, one more than the highest index in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private AccountBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // The indices must match sViewsWithIds: 4 is the compose view, 1 the pending notice, 5 the
        // app version, 3 the notice body and 2 the notice title, in the order the superclass
        // constructor takes them.
        super(component, root, 0, (ComposeView) views[4], (RelativeLayout) views[1], (TextView) views[5],
                (TextView) views[3], (TextView) views[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel viewModel) {
        // The view model is only stored; no expression reads it, so setting it requests no rebind.
        this.mViewModel = viewModel;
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
