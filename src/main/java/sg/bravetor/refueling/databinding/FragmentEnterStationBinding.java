/*
 * Holds direct references to the enter-station screen's views, resolved by id once when bind is
 * called. Header and Footer group the views of the two included sections. Both search the whole
 * root rather than a sub-view, so their ids must stay unique across the layout. Each lookup uses
 * findViewById, so a view whose id is absent leaves its field null instead of failing at bind
 * time.
 */
package sg.bravetor.refueling.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import sg.bravetor.booking.R;

/** View binding of fragment_enter_station, with its header and footer includes. */
public final class FragmentEnterStationBinding implements ViewBinding {
    /**
     * The constructor receives the fragment's root, not the included header's own view, so these
     * lookups search the whole screen.
     */
    public static final class Header {
        public final View headerContainer;
        public final TextView headerText;
        public final ImageView ivInfo;
        public final View backButton;

        Header(View root) {
            headerContainer = root.findViewById(R.id.headerContainer);
            headerText = root.findViewById(R.id.headerText);
            ivInfo = root.findViewById(R.id.ivInfo);
            backButton = root.findViewById(R.id.backButton);
        }
    }

    public static final class Footer {
        public final TextView errorText;

        Footer(View root) {
            errorText = root.findViewById(R.id.errorText);
        }
    }

    private final View rootView;
    public final Header headerBinding;
    public final Footer footerBinding;
    public final TextView titleText;
    public final View clFooter;
    public final TextInputLayout inputLayout;
    public final EditText textInput;
    public final Button button;
    public final View llErrorStationId;

    /**
     * Header and Footer are built from the same root before the top-level views; each lookup is
     * independent of the others, so their order does not change the result.
     */
    private FragmentEnterStationBinding(View root) {
        rootView = root;
        headerBinding = new Header(root);
        footerBinding = new Footer(root);
        titleText = root.findViewById(R.id.titleText);
        clFooter = root.findViewById(R.id.clFooter);
        inputLayout = root.findViewById(R.id.inputLayout);
        textInput = root.findViewById(R.id.textInput);
        button = root.findViewById(R.id.button);
        llErrorStationId = root.findViewById(R.id.llErrorStationId);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each call creates a new binding and repeats every lookup, so keeping the returned instance
     * avoids searching the tree again.
     */
    public static FragmentEnterStationBinding bind(@NonNull View root) {
        return new FragmentEnterStationBinding(root);
    }
}
