/*
 * Keeps the payment-method screen's views in step with five StateFlows of PaymentViewModel. A view
 * model swap, a flow emission or a full invalidation sets a dirty bit and requests a rebind.
 * executeBindings then clears the bits, re-registers each flow under its slot and writes every
 * bound view from the flows' current values. The constructor maps views by id and hands them to
 * EditFormBinding, passing null in the positions it fills no view for.
 */
package app.report.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import dialog.PaymentViewModel;
import kotlinx.coroutines.flow.StateFlow;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_my_payment_method (the EditFormBinding of MyPaymentCardFragment). Binds the
 * view model's title, the card and BelviRix! labels, and which of the card row and the add-card row
 * shows. Each of the 5 flows owns one registration slot and one dirty bit; bit 5 marks a view model
 * swap and bit 6 a full invalidation.
 */
public class FragmentMyPaymentMethodBinding extends EditFormBinding {

    /**
     * Maps each view id to its index in the bindings array; the indices 1 to 15 must match the
     * bindings[i] casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.submitButton, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.footerLayout, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.iconView, 5);
        sViewsWithIds.put(R.id.menuIcon, 6);
        sViewsWithIds.put(R.id.clearIcon, 7);
        sViewsWithIds.put(R.id.avatarView, 8);
        sViewsWithIds.put(R.id.primaryRadio, 9);
        sViewsWithIds.put(R.id.secondaryRadio, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.titleText, 12);
        sViewsWithIds.put(R.id.priceText, 13);
        sViewsWithIds.put(R.id.notesText, 14);
        sViewsWithIds.put(R.id.amountText, 15);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with the
     * full-invalidation bit before any binding runs.
     */
    private long mDirtyFlags = -1;

    public FragmentMyPaymentMethodBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, sViewsWithIds));
    }

    private FragmentMyPaymentMethodBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the 0 to 4 range in onFieldChange and the
        // five flow registrations.
        super(component, root, 5,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (androidx.cardview.widget.CardView) bindings[4],
                null, null, null,
                (android.widget.ImageView) bindings[5],
                null, null,
                (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[8],
                null,
                (android.widget.RadioButton) bindings[9],
                (android.widget.RadioButton) bindings[10],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11],
                (TextView) bindings[12],
                null,
                (TextView) bindings[13],
                null,
                (TextView) bindings[14],
                (TextView) bindings[15],
                null);
        root.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding in bind finds it instead
        // of creating a second one.
        setRootTag(root);
        invalidateAll();
    }

    /** Binds an inflated fragment_my_payment_method (the fragment's viewBinding factory). */
    @NonNull
    public static FragmentMyPaymentMethodBinding bind(@NonNull View view) {
        FragmentMyPaymentMethodBinding bound = DataBindingUtil.getBinding(view);
        return bound != null ? bound : new FragmentMyPaymentMethodBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel viewModel) {
        this.ViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on type alone, ignoring variableId; a null variable fails instanceof, so the
        // call returns false and leaves the current view model in place.
        if (variable instanceof PaymentViewModel) {
            setViewModel((PaymentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            // An emission of cardLabel, slot 3, sets 0x8; returning true makes the base class
            // request a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under one lock means a change during the pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PaymentViewModel viewModel = this.ViewModel;
        StateFlow<Integer> titleRes = viewModel != null ? viewModel.getTitleRes() : null;
        StateFlow<Boolean> cardVisible = viewModel != null ? viewModel.getCardVisible() : null;
        StateFlow<Boolean> cardHidden = viewModel != null ? viewModel.getCardHidden() : null;
        StateFlow<String> cardLabel = viewModel != null ? viewModel.getCardLabel() : null;
        StateFlow<String> belvirixLabel = viewModel != null ? viewModel.getBelvirixLabel() : null;
        // Re-registering on each pass ties the current view model's flows to their slots; a null
        // flow, as when there is no view model, drops the old registration.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleRes);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, cardVisible);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, cardHidden);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, cardLabel);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, belvirixLabel);
        if (titleRes != null && titleRes.getValue() != null && titleText != null) {
            // The value is a string resource id, so setText resolves it; a null value leaves the
            // previous title in place.
            titleText.setText(titleRes.getValue());
        }
        if (cancelButton != null) {
            // Shown only when cardVisible holds true; no view model, a null value or false all
            // give GONE.
            cancelButton.setVisibility(cardVisible != null && Boolean.TRUE.equals(cardVisible.getValue()) ? View.VISIBLE : View.GONE);
        }
        if (submitButton != null) {
            // Defaults the other way: with no view model it is VISIBLE, and otherwise only true
            // shows it.
            submitButton.setVisibility(cardHidden == null || Boolean.TRUE.equals(cardHidden.getValue()) ? View.VISIBLE : View.GONE);
        }
        if (priceText != null) {
            priceText.setText(cardLabel != null ? cardLabel.getValue() : null);
        }
        if (notesText != null) {
            notesText.setText(belvirixLabel != null ? belvirixLabel.getValue() : null);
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
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
