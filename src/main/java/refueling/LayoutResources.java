package refueling;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutResources {
    public static final int fragmentEvChargerReminder = R.layout.fragment_ev_charger_reminder;

    private LayoutResources() {
    }
}
