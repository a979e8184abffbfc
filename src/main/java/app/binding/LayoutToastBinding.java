/*
 * Gives typed access to a toast layout's container and message text, built over a root view that
 * is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.bravetor.booking.R;

/**
 * View binding of layout_toast, the message that MainActivity.showToast slides in over the screen.
 */
public final class LayoutToastBinding implements ViewBinding {

    @NonNull
    public final LinearLayout lyContainer;

    @NonNull
    public final TextView tvMessage;

    private LayoutToastBinding(@NonNull LinearLayout lyContainer, @NonNull TextView tvMessage) {
        this.lyContainer = lyContainer;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return lyContainer;
    }

    @NonNull
    public static LayoutToastBinding bind(@NonNull View rootView) {
        // The root view itself becomes lyContainer, so bind needs a LinearLayout root and fails
        // with a ClassCastException otherwise; the message view is found by its id under that
        // root.
        return new LayoutToastBinding((LinearLayout) rootView, rootView.findViewById(R.id.tvMessage));
    }
}
