/*
 * Exposes the verification module's layout ids from R as int constants, each named exactly like
 * its layout resource. They cover the license-info bottom sheet, the country picker, the
 * face-verification screens, the ixrerex screens and the web views. Renaming a layout file breaks
 * this class until the matching constant is renamed too.
 */
package verificationlayout;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int bottom_sheet_upload_license_info = R.layout.bottom_sheet_upload_license_info;
    public static final int fragment_country_picker = R.layout.fragment_country_picker;
    public static final int fragment_face_verification_announcement = R.layout.fragment_face_verification_announcement;
    public static final int fragment_face_verification_guide = R.layout.fragment_face_verification_guide;
    public static final int fragment_face_verify_notif = R.layout.fragment_face_verify_notif;
    public static final int fragment_ixrerex_id_verification = R.layout.fragment_ixrerex_id_verification;
    public static final int fragment_ixrerex_id_verify_start = R.layout.fragment_ixrerex_id_verify_start;
    public static final int fragment_ixrerex_upload_driving_license = R.layout.fragment_ixrerex_upload_driving_license;
    public static final int fragment_ixrerex_verification = R.layout.fragment_ixrerex_verification;
    public static final int fragment_my_info_web_view = R.layout.fragment_my_info_web_view;
    public static final int fragment_webview = R.layout.fragment_webview;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private LayoutIds() {
    }
}
