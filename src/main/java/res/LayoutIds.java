/*
 * Maps the layout names the code reads to layout resources. Most fields point at a layout with a
 * different name, such as buttonGroup at fragment_face_verify_notif. Only charge_detail and
 * fragment_car_details match their layout's name, so when a layout is renamed, its right-hand side
 * must change.
 */
package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int buttonGroup = R.layout.fragment_face_verify_notif;
    public static final int button_panel = R.layout.bottom_sheet_ev_charger_generic_info;
    public static final int charge_detail = R.layout.charge_detail;
    public static final int composeCard = R.layout.fragment_face_verification_announcement;
    public static final int compose_container = R.layout.dialog_enter_station_progress;
    public static final int confirmDialog = R.layout.fragment_face_verification_guide;
    public static final int loading = R.layout.fragment_ixrerex_id_verification;
    public static final int loading_view = R.layout.week_item; // the day item LoadingViewBindingImpl is mapped to
    public static final int paymentSheet = R.layout.bottom_sheet_upload_license_info;
    public static final int searchBar = R.layout.fragment_country_picker;

    // area: cardetails
    public static final int fragment_car_details = R.layout.fragment_car_details;

    /**
     * Private, so the class is never instantiated and only carries constants.
     */
    private LayoutIds() {
    }
}
