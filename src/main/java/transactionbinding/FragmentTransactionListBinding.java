/*
 * Switches the transaction list screen between the list and the retry header, following the view
 * model's noError StateFlow. The constructor finds composeView and wraps headerLayout in its view
 * binding. setViewModel and each emission of the flow set a dirty bit and request a rebind.
 * executeBindings then re-registers the flow and sets both visibilities from its current value.
 */
package transactionbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;
import sg.bravetor.booking.R;
import transactionlist.TransactionListViewModel;

/**
 * Binding for fragment_transaction_list: the list (composeView) shows while the view model has no
 * error, the retry header (headerLayout) while it has one.
 */
public class FragmentTransactionListBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LayoutTransactionHeaderBinding headerLayout;

    @Nullable
    private TransactionListViewModel mViewModel;

    /**
     * Bits: 0x1 is a flow emission, 0x2 a view model swap and 0x4 a full invalidation. Only zero
     * versus non-zero is read.
     */
    private long mDirtyFlags = -1;

    public FragmentTransactionListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // One observable slot, for the noError flow.
        super(component, root, 1);
        this.composeView = root.findViewById(R.id.composeView);
        this.headerLayout = LayoutTransactionHeaderBinding.bind(root.findViewById(R.id.headerLayout));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Binds an inflated fragment_transaction_list (the fragment's viewBinding factory). */
    @NonNull
    public static FragmentTransactionListBinding bind(@NonNull View view) {
        FragmentTransactionListBinding bound = DataBindingUtil.getBinding(view);
        return bound != null ? bound : new FragmentTransactionListBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable TransactionListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The flow is picked up from the new view model on the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the view model's no-error flow.
        synchronized (this) {
            // The slot id is not checked, because slot 0 is the only one registered.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        StateFlow<Boolean> noError = mViewModel != null ? mViewModel.getNoError() : null;
        // A null flow, which means no view model, drops slot 0's observer.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, noError);
        // With no view model the list shows. A flow whose value is null unboxes to false and shows
        // the header. For example, a value of false makes composeView GONE and the header VISIBLE.
        boolean showList = noError == null || ViewDataBinding.safeUnbox(noError.getValue());
        composeView.setVisibility(showList ? View.VISIBLE : View.GONE);
        // The two visibilities are always opposite, so exactly one of the two views is shown.
        headerLayout.getRoot().setVisibility(showList ? View.GONE : View.VISIBLE);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The view model can only be set through setViewModel, so every variable passed here is
        // refused.
        return false;
    }
}
