/*
 * Holds the FrameLayout root of layout_transaction_header and its actionButton. bind looks both up
 * once, and FragmentTransactionListBinding uses it for headerLayout.
 */
package transactionbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import sg.bravetor.booking.R;

/** View binding for layout_transaction_header: the retry button over a failed transaction list. */
public final class LayoutTransactionHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    private LayoutTransactionHeaderBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTransactionHeaderBinding bind(@NonNull View rootView) {
        // The cast requires the given view to be a FrameLayout. Any other view type throws a
        // ClassCastException.
        return new LayoutTransactionHeaderBinding((FrameLayout) rootView, rootView.findViewById(R.id.actionButton));
    }
}
