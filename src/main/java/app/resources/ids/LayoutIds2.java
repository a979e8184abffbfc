/*
 * Gives layout resource ids the names callers use; several names differ from the layout file they
 * resolve to.
 */
package app.resources.ids;

import sg.bravetor.booking.R;

/** Layout ids under the names the code reads. */
public final class LayoutIds2 {
    public static final int fragment_otp = R.layout.fragment_otp;
    /**
     * Same id as fragment_otp, so both names inflate one layout.
     */
    public static final int otpVerification = R.layout.fragment_otp;
    public static final int fragment_edit_profile = R.layout.fragment_edit_profile;
    public static final int checkoutForm = R.layout.fragment_preferred_name;
    public static final int chipDetail = R.layout.fragment_setup_register_info;
    public static final int settingsItem = R.layout.fragment_settings;

    private LayoutIds2() {
    }
}
