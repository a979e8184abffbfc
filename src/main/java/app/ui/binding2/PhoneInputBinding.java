/*
 * Exposes the phone-entry screen's six views, found once by id; the layout binds no values. The
 * public constructor has the library walk the view tree into a seven-slot array, and the private
 * one casts slots 1 to 6 into the fields. inflate builds the view itself and then runs that
 * constructor with the default component. A dirty-flag word under the instance lock only records
 * whether a rebind is pending.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for fragment_phone_input: the country code and phone fields, their background, the
 * error line, the submit button and the loading overlay. The layout has no binding expressions.
 */
public class PhoneInputBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivPhoneBackground, 1);
        sViewsWithIds.put(R.id.etCountryCode, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.tvError, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
    }

    @NonNull
    public final ImageView ivPhoneBackground;
    @NonNull
    public final EditText etCountryCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final Button btnSubmit;
    /**
     * Typed as a plain View, so the overlay can be any widget in the layout.
     */
    @NonNull
    public final View loadingView;

    /**
     * Starts at -1 so a rebind is pending until executeBindings first clears it.
     */
    private long mDirtyFlags = -1;

    public PhoneInputBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private PhoneInputBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0);
        this.ivPhoneBackground = (ImageView) bindings[1];
        this.etCountryCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[3];
        this.tvError = (TextView) bindings[4];
        this.btnSubmit = (Button) bindings[5];
        this.loadingView = (View) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Clears the root's tag in slot 0, then stores this binding there so it can be found from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The view is inflated without attaching, using root only for layout params. It is added
        // afterward when attachToRoot is true, which needs a non-null root because addView is
        // called on it.
        View view = inflater.inflate(R.layout.fragment_phone_input, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // Builds the binding directly rather than through the library's layout lookup; the
        // constructor then tags the view with it.
        return new PhoneInputBinding(DataBindingUtil.getDefaultComponent(), view);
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
        // Accepts every variable id and keeps nothing, because the layout reads no variables.
        return true;
    }
}
