/*
 * Gives the refueling and EV charging layout resources names that start with layout_. Each value
 * is read from the app's R class, so it equals the compiled id. The private constructor keeps the
 * class from being instantiated.
 */
package refueling;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int layout_bottom_sheet_ev_charger_generic_info = R.layout.bottom_sheet_ev_charger_generic_info;
    public static final int layout_bottom_sheet_refuelment = R.layout.bottom_sheet_refuelment;
    public static final int layout_dialog_enter_station_progress = R.layout.dialog_enter_station_progress;
    public static final int layout_dialog_refuel = R.layout.dialog_refuel;
    public static final int layout_fragment_end_charging = R.layout.fragment_end_charging;
    public static final int layout_fragment_ev_charger_faq = R.layout.fragment_ev_charger_faq;
    public static final int layout_fragment_ev_charger_qr_scanner = R.layout.fragment_ev_charger_qr_scanner;
    public static final int layout_fragment_ev_charging = R.layout.fragment_ev_charging;
    /**
     * Unlike the fields above, this field name is the resource name unchanged, because the
     * resource name itself already starts with layout_.
     */
    public static final int layout_select_charger_item = R.layout.layout_select_charger_item;

    private LayoutIds() {
    }
}
