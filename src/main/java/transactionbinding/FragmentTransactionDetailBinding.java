/*
 * Binds the payment method row of the transaction detail screen to a PaymentMethodViewModel: the
 * summary text, the method icon and whether the confirm button is enabled. bind() maps the
 * inflated view's ids into an array, builds the binding from it and, on later calls, returns the
 * binding already stored on the root. setViewModel and each emission of the three StateFlows set a
 * bit in mDirtyFlags and ask for a rebind. executeBindings then clears the flags, moves each flow
 * into its registration slot and rewrites all three views from the flows' current values. The
 * other views are only looked up and exposed as fields.
 */
package transactionbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import account.payment.state.PaymentMethodViewModel;
import designbindings.LayoutPaymentMethodReceiptBinding;
import kotlinx.coroutines.flow.StateFlow;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_transaction_detail: the payment receipt (included), the booking, the
 * outstanding-fee warning and the payment method row. Binds the view model's method summary, the
 * method's icon and whether confirming is possible; each of the 3 flows owns one registration slot
 * and one dirty bit, bit 3 marks a view model swap and bit 4 a full invalidation.
 */
public class FragmentTransactionDetailBinding extends ViewDataBinding {

    /**
     * Maps each view id to its index in the array that mapBindings fills. Indices 1 to 12 match
     * the casts in the private constructor, so an entry and its cast must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.includedTransaction, 1);
        sViewsWithIds.put(R.id.tvBookingNo, 2);
        sViewsWithIds.put(R.id.btnCopyBookingNo, 3);
        sViewsWithIds.put(R.id.btnViewBooking, 4);
        sViewsWithIds.put(R.id.llWarningDetailUnban, 5);
        sViewsWithIds.put(R.id.llPaymentMethod, 6);
        sViewsWithIds.put(R.id.ivPaymentMethod, 7);
        sViewsWithIds.put(R.id.tvPaymentMethod, 8);
        sViewsWithIds.put(R.id.ivRightArrow, 9);
        sViewsWithIds.put(R.id.btnConfirmPayment, 10);
        sViewsWithIds.put(R.id.tvTitleRetryPayment, 11);
        sViewsWithIds.put(R.id.tvRetryDate, 12);
    }

    @NonNull
    public final LayoutPaymentMethodReceiptBinding includedTransaction;

    @NonNull
    public final TextView tvBookingNo;

    @NonNull
    public final ImageView btnCopyBookingNo;

    @NonNull
    public final Button btnViewBooking;

    @NonNull
    public final LinearLayout llWarningDetailUnban;

    @NonNull
    public final LinearLayout llPaymentMethod;

    @NonNull
    public final ImageView ivPaymentMethod;

    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final ImageView ivRightArrow;

    @NonNull
    public final Button btnConfirmPayment;

    @NonNull
    public final TextView tvTitleRetryPayment;

    @NonNull
    public final TextView tvRetryDate;

    @Nullable
    private PaymentMethodViewModel viewModel;

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x10. Only
     * zero versus non-zero is ever read, in hasPendingBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentTransactionDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 13 is the array size, one more than the highest index (12) in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private FragmentTransactionDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 3 observable slots, one for each StateFlow registered in executeBindings.
        super(component, root, 3);
        // The included receipt layout gets its own binding over the view at index 1.
        this.includedTransaction = new LayoutPaymentMethodReceiptBinding(component, (View) bindings[1]);
        this.tvBookingNo = (TextView) bindings[2];
        this.btnCopyBookingNo = (ImageView) bindings[3];
        this.btnViewBooking = (Button) bindings[4];
        this.llWarningDetailUnban = (LinearLayout) bindings[5];
        this.llPaymentMethod = (LinearLayout) bindings[6];
        this.ivPaymentMethod = (ImageView) bindings[7];
        this.tvPaymentMethod = (TextView) bindings[8];
        this.ivRightArrow = (ImageView) bindings[9];
        this.btnConfirmPayment = (Button) bindings[10];
        this.tvTitleRetryPayment = (TextView) bindings[11];
        this.tvRetryDate = (TextView) bindings[12];
        // The root's tag is cleared and then this binding is stored on the root, so
        // DataBindingUtil.getBinding in bind() finds it instead of building a second binding.
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the view model's values, or empty values
        // while no view model is set.
        invalidateAll();
    }

    /** Binds an inflated fragment_transaction_detail (the fragment's viewBinding factory). */
    @NonNull
    public static FragmentTransactionDetailBinding bind(@NonNull View view) {
        FragmentTransactionDetailBinding bound = DataBindingUtil.getBinding(view);
        return bound != null ? bound : new FragmentTransactionDetailBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable PaymentMethodViewModel viewModel) {
        // The reference is swapped before the dirty bit is set. The next executeBindings reads it
        // and moves the flow registrations to the new view model's flows.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked. Any PaymentMethodViewModel is taken, and any other object is
        // refused with false.
        if (variable instanceof PaymentMethodViewModel) {
            setViewModel((PaymentMethodViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 2 exist, and the slot number doubles as the dirty bit. For example, an
        // emission of the icon flow (slot 1) sets 0x2.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the values are read, so a change that arrives during
            // the pass sets a bit again and asks for another pass.
            mDirtyFlags = 0L;
        }
        PaymentMethodViewModel vm = this.viewModel;
        // Without a view model all three flows are null. That drops the slots' observers, leaves
        // the summary text null and disables the button.
        StateFlow<String> summary = vm != null ? vm.getSummaryState() : null;
        StateFlow<Integer> icon = vm != null ? vm.getIconState() : null;
        StateFlow<Boolean> canConfirm = vm != null ? vm.getMethodsFlow() : null;
        // Registering a flow makes its emissions come back through onFieldChange with this slot
        // number, and registering null drops the slot's old observer.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, summary);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, icon);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, canConfirm);
        if (tvPaymentMethod != null) {
            tvPaymentMethod.setText(summary != null ? summary.getValue() : null);
        }
        // A null icon or 0, the no-resource id, leaves whatever image the view already shows.
        if (ivPaymentMethod != null && icon != null && icon.getValue() != null && icon.getValue() != 0) {
            ivPaymentMethod.setImageResource(icon.getValue());
        }
        if (btnConfirmPayment != null) {
            // Enabled only when the value is exactly true. A null flow and a null value both give
            // false.
            btnConfirmPayment.setEnabled(canConfirm != null && Boolean.TRUE.equals(canConfirm.getValue()));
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
            // 0x10 is the bit above the three slot bits (0x1, 0x2, 0x4) and the view model bit
            // 0x8.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
