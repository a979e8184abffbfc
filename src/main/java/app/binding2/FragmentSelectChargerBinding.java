/*
 * Wraps an already inflated charger picker view and exposes its back button, charger list,
 * empty-state panel and refresh button. bind is the only way to create it and does no inflation
 * itself.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sg.bravetor.booking.R;

/** View binding of fragment_select_charger. */
public final class FragmentSelectChargerBinding implements ViewBinding {
    private final View rootView;
    public final View btnBack;
    public final RecyclerView rvSelectCharger;
    public final View clSelectChargerEmptyState;
    public final View btnRefresh;

    /**
     * Nothing checks the lookups, so a field stays null when its id is missing from the layout.
     */
    private FragmentSelectChargerBinding(View root) {
        rootView = root;
        btnBack = root.findViewById(R.id.btnBack);
        rvSelectCharger = root.findViewById(R.id.rvSelectCharger);
        clSelectChargerEmptyState = root.findViewById(R.id.clSelectChargerEmptyState);
        btnRefresh = root.findViewById(R.id.btnRefresh);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSelectChargerBinding bind(@NonNull View root) {
        return new FragmentSelectChargerBinding(root);
    }
}
