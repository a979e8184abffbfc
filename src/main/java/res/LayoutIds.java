package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int buttonGroup = R.layout.fragment_face_verify_notif;
    public static final int button_panel = R.layout.button_panel;
    public static final int charge_detail = R.layout.charge_detail;
    public static final int composeCard = R.layout.fragment_face_verification_announcement;
    public static final int compose_container = R.layout.compose_container;
    public static final int confirmDialog = R.layout.fragment_face_verification_guide;
    public static final int detail = R.layout.detail;
    public static final int detail_view = R.layout.detail_view;
    public static final int dialog = R.layout.dialog;
    public static final int header = R.layout.header;
    public static final int loading = R.layout.fragment_ixrerex_id_verification;
    public static final int loading_view = R.layout.week_item; // the day item LoadingViewBindingImpl is mapped to
    public static final int main = R.layout.main;
    public static final int paymentSheet = R.layout.bottom_sheet_upload_license_info;
    public static final int qr_scanner = R.layout.qr_scanner;
    public static final int searchBar = R.layout.fragment_country_picker;
    public static final int web_content = R.layout.web_content;

    // area: cardetails
    public static final int fragment_car_details = R.layout.fragment_car_details;

    private LayoutIds() {
    }
}
