/*
 * Wraps a fragment_ev_charger_reminder view tree. bind passes the root to the constructor, which
 * fills each field with findViewById. Nothing is checked, so a field is null when no view carries
 * its id, and a view of the wrong type throws ClassCastException during construction.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;

/** View binding of fragment_ev_charger_reminder. */
public final class FragmentEvChargerReminderBinding implements ViewBinding {
    private final View rootView;
    public final ImageView leftIcon;
    public final View mapContainer;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button button;

    private FragmentEvChargerReminderBinding(View root) {
        rootView = root;
        leftIcon = root.findViewById(R.id.left_icon);
        mapContainer = root.findViewById(R.id.map_container);
        // findViewById also checks the root itself, so the root can match one of these ids.
        scrollView = root.findViewById(R.id.scroll_view);
        titleText = root.findViewById(R.id.title_text);
        subtitleText = root.findViewById(R.id.subtitle_text);
        button = root.findViewById(R.id.button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEvChargerReminderBinding bind(@NonNull View root) {
        return new FragmentEvChargerReminderBinding(root);
    }
}
