/*
 * Builds a WebViewBinding from a view tree mapped into two slots, with the root FrameLayout at 0
 * and the view with id R.id.webView at 1. No variables or observables exist, so invalidateAll
 * marks the binding dirty and schedules a rebind, and executeBindings just clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import sg.bravetor.booking.R;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must match the WebView cast in the private constructor.
        sViewsWithIds.put(R.id.webView, 1);
    }

    @NonNull
    private final FrameLayout rootFrame;
    /**
     * -1 means the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public WebViewBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots: the root and the web view.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because no observable field is registered.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and drops the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    private WebViewBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (WebView) bindings[1]
        );
        // The root frame is held privately because the base has no field for it; its tag is
        // cleared, and then setRootTag attaches the binding.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
