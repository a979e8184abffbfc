package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class MenuIds {
    /** The settings list's actions, named by their titles. */
    public static final class options {
        public static final int communications = R.string.settings_communications;
        public static final int appSettings = R.string.settings_app_settings;
        public static final int deleteAccount = R.string.delete_account;
    }

    private MenuIds() {
    }
}
