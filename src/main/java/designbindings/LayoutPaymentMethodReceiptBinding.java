/*
 * Holds the five text views of a payment receipt, found once at construction, as a data binding
 * with nothing to bind. The public constructor has mapBindings walk the root's view tree and place
 * each view whose id is in sViewsWithIds into its slot of a six-slot array. The private
 * constructor copies slots 1 to 5 into the fields, tags the root and marks the binding dirty.
 */
package designbindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for layout_payment_method_receipt: the type, amount, date, time and number of a payment,
 * read by id. The layout has no binding expressions.
 */
public class LayoutPaymentMethodReceiptBinding extends ViewDataBinding {

    /**
     * Maps each view id to its array slot; slot 0 is neither assigned nor read here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvType, 1);
        sViewsWithIds.put(R.id.tvAmount, 2);
        sViewsWithIds.put(R.id.tvDate, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.tvTransactionNo, 5);
    }

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTransactionNo;

    private long mDirtyFlags = -1;

    public LayoutPaymentMethodReceiptBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Building the array as an argument to this(...) is what lets it exist before super runs
        // and before the final fields are assigned.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private LayoutPaymentMethodReceiptBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Each cast needs the view under that id to be a TextView.
        this.tvType = (TextView) bindings[1];
        this.tvAmount = (TextView) bindings[2];
        this.tvDate = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        this.tvTransactionNo = (TextView) bindings[5];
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
