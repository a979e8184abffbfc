/*
 * Holds the WebView and close button of a layout without binding expressions, found by id through
 * mapBindings. With no variables or observed fields, each binding pass only clears the dirty flag.
 */
package app.report.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.bravetor.booking.R;

/**
 * Binding for fragment_payment_card_webview: the 3-DS page and its close button, read by id. The
 * layout has no binding expressions.
 */
public class FragmentPaymentCardWebviewBinding extends ViewDataBinding {

    /**
     * Indices 1 and 2 must match the bindings[1] and bindings[2] casts in the private constructor;
     * mapBindings sizes the array to 3 so index 2 fits.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
    }

    @NonNull
    public final WebView webView;

    @NonNull
    public final ImageView closeButton;

    private long mDirtyFlags = -1;

    public FragmentPaymentCardWebviewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentPaymentCardWebviewBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange always refuses changes.
        super(component, root, 0);
        this.webView = (WebView) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        root.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns this instance.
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
            // Any nonzero flag marks a pass as pending until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and value and stores nothing, since the layout has nothing to
        // bind.
        return true;
    }

    /** Binds an inflated fragment_payment_card_webview. */
    @NonNull
    public static FragmentPaymentCardWebviewBinding bind(@NonNull View view) {
        FragmentPaymentCardWebviewBinding bound = DataBindingUtil.getBinding(view);
        return bound != null ? bound : new FragmentPaymentCardWebviewBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
