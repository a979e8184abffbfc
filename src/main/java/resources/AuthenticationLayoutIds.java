/*
 * Names the authentication and account layouts the code reads, from the login sheet and OTP screen
 * to sign-up, profile, settings and delete confirmation. Each field is its layout's name
 * upper-cased, so it resolves to the layout of the same name.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class AuthenticationLayoutIds {
    public static final int BOTTOM_SHEET_LOGIN = R.layout.bottom_sheet_login;
    public static final int FRAGMENT_COMMUNICATIONS = R.layout.fragment_communications;
    public static final int FRAGMENT_DELETE_CONFIRMATION = R.layout.fragment_delete_confirmation;
    public static final int FRAGMENT_EDIT_PROFILE = R.layout.fragment_edit_profile;
    public static final int FRAGMENT_OTP = R.layout.fragment_otp;
    public static final int FRAGMENT_PREFERRED_NAME = R.layout.fragment_preferred_name;
    public static final int FRAGMENT_SETTINGS = R.layout.fragment_settings;
    public static final int FRAGMENT_SETUP_REGISTER_INFO = R.layout.fragment_setup_register_info;
    public static final int FRAGMENT_SIGN_UP = R.layout.fragment_sign_up;
    public static final int ITEM_SETTING_GROUP = R.layout.item_setting_group;

    /**
     * Private, so the class is never instantiated.
     */
    private AuthenticationLayoutIds() {
    }
}
