/*
 * Binds the signed-up referrals layout by hand. The constructor finds the list and count views,
 * gives the list a vertical LinearLayoutManager and schedules a first bind. setViewModel stores
 * the view model and schedules a rebind; executeBindings then reads the count flow, watches it in
 * local slot 0 and writes the formatted count. A change in that flow reaches onFieldChange, which
 * marks the binding dirty so the library binds again. The dirty flag is only read or written under
 * the binding's lock.
 */
package referralbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.referral.ReferralSignedUpViewModel;
import kotlinx.coroutines.flow.StateFlow;
import referral.LayoutResources;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_referral_signed_up: the list of signed-up referrals and, above it, the
 * view model's countFlow (slot 0) as the count text.
 */
public class FragmentReferralSignedUpBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvCount;

    @Nullable
    private ReferralSignedUpViewModel mViewModel;

    /**
     * Starts non-zero, so hasPendingBindings reports true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1;

    public FragmentReferralSignedUpBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 1 is the number of observed local fields; the count flow uses index 0.
        super(component, root, 1);
        recycler = root.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(root.getContext()));
        tvCount = root.findViewById(R.id.tvCount);
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentReferralSignedUpBinding bind(@NonNull View view) {
        return (FragmentReferralSignedUpBinding) bind(null, view, LayoutResources.fragment_referral_signed_up);
    }

    public void setViewModel(@Nullable ReferralSignedUpViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public ReferralSignedUpViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        synchronized (this) {
            // A change in the watched flow marks the binding dirty; returning true lets the
            // library schedule a rebind.
            mDirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a flow change during binding sets it again
            // and causes one more pass.
            mDirtyFlags = 0L;
        }
        StateFlow<Integer> count = mViewModel == null ? null : mViewModel.getCountFlow();
        // With no view model the flow is null, which drops any earlier registration in slot 0. A
        // new view model's flow replaces the old one.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, count);
        // With no view model the text shows 0; with a flow holding 3, the resource is formatted
        // with 3.
        tvCount.setText(tvCount.getResources().getString(R.string.referral_history_count, count == null ? 0 : count.getValue()));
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
        // Returns false for every id; the view model is set only through setViewModel.
        return false;
    }
}
