package account;

import sg.bravetor.booking.R;

/** Icons of the account menu rows, under the names the view model reads. */
public final class MenuIcon {
    public static final int a = R.drawable.ic_menu_privacy_policy;
    public static final int b = R.drawable.ic_menu_payment_cards;
    public static final int c = R.drawable.ic_menu_refer_friend;
    public static final int k = R.drawable.ic_menu_account;
    public static final int l = R.drawable.ic_menu_profile;
    public static final int m = R.drawable.ic_menu_call_us;
    public static final int n = R.drawable.ic_menu_contact_us;
    public static final int o = R.drawable.ic_menu_logout;
    public static final int q = R.drawable.ic_menu_documents;
    public static final int s = R.drawable.ic_menu_settings;
    public static final int t = R.drawable.ic_menu_live_chat;
    public static final int u = R.drawable.ic_menu_terms;
    public static final int v = R.drawable.ic_menu_membership;

    private MenuIcon() {
    }
}
