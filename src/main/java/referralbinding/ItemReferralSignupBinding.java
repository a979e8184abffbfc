/*
 * Binds one signed-up referral row by hand. The constructor finds the date, name and remind text
 * views, tags the root and schedules a bind. The binding watches no fields and accepts no
 * variables, so executeBindings only clears the dirty flag, and callers fill the public views
 * themselves.
 */
package referralbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import referral.LayoutResources;
import sg.bravetor.booking.R;

/**
 * Binding for item_referral_signeup: one signed-up referral's name, date and remind action. The
 * layout has no binding expressions.
 */
public class ItemReferralSignupBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRemind;

    /**
     * Starts non-zero, so a pending bind is reported until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemReferralSignupBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange never asking for a rebind.
        super(component, root, 0);
        tvDate = root.findViewById(R.id.tvDate);
        tvName = root.findViewById(R.id.tvName);
        tvRemind = root.findViewById(R.id.tvRemind);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemReferralSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates item_referral_signeup through the library with no binding component and returns
        // it as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutResources.item_referral_signeup, parent, attachToParent, null);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is written here.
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
        // Rejects every variable id.
        return false;
    }
}
