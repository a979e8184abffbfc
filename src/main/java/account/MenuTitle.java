package account;

import sg.bravetor.booking.R;

/** Titles of the account menu rows, under the names the view model reads. */
public final class MenuTitle {
    public static final int d = R.string.menu_clear_session;
    public static final int e = R.string.menu_account;
    public static final int f = R.string.menu_contact_us;
    public static final int g = R.string.menu_profile;
    public static final int h = R.string.menu_call_us;
    public static final int i = R.string.generic_logout;
    public static final int j = R.string.menu_payment_cards;
    public static final int k = R.string.menu_documents;
    public static final int l = R.string.menu_privacy_policy;
    public static final int m = R.string.menu_settings;
    public static final int n = R.string.menu_refer_friend;
    public static final int o = R.string.menu_terms_and_conditions;
    public static final int p = R.string.menu_membership;

    private MenuTitle() {
    }
}
