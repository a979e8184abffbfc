/*
 * bind finds the compose view and the error panel by id, wraps the panel in TripErrorBinding and
 * hands both to the constructor. The constructor stores them, tags the root with this binding and
 * marks it dirty. After that the data-binding cycle has nothing to set: invalidateAll raises the
 * dirty flag and requests a rebind, executeBindings lowers it, and hasPendingBindings reports
 * whether it is raised.
 */
package app.tripmanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import app.booking3.BookingDetailViewModel;
import sg.bravetor.booking.R;

/**
 * Binding for fragment_booking_list: the list's compose view and the error panel with its retry
 * button. The layout has no binding expressions; the view model is held for the screen.
 */
public class FragmentBookingListBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TripErrorBinding errorLayout;

    @Nullable
    private BookingDetailViewModel mViewModel;

    /**
     * Starts at -1, so hasPendingBindings reports pending work even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentBookingListBinding(@Nullable DataBindingComponent component, @NonNull View root,
            @NonNull ComposeView composeView, @NonNull TripErrorBinding errorLayout) {
        super(component, root, 0);
        this.composeView = composeView;
        this.errorLayout = errorLayout;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentBookingListBinding bind(@NonNull View root) {
        ComposeView composeView = ViewBindings.findChildViewById(root, R.id.composeView);
        View errorLayout = ViewBindings.findChildViewById(root, R.id.errorLayout);
        // Both views are required; if either id is absent from the layout, binding fails at once
        // rather than leaving a null field.
        if (composeView == null || errorLayout == null) {
            throw new NullPointerException("Missing required view in fragment_booking_list");
        }
        return new FragmentBookingListBinding(null, root, composeView, TripErrorBinding.bind(errorLayout));
    }

    /**
     * Only stores the value; with no dirty bit or rebind, nothing in the layout reacts to it.
     */
    public void setViewModel(@Nullable BookingDetailViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public BookingDetailViewModel getViewModel() {
        return mViewModel;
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
        // Returns false for every variable id, so a view model passed through setVariable is not
        // stored; setViewModel is the way in.
        return false;
    }
}
