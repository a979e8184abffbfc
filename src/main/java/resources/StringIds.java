/*
 * Holds the EV charging and other strings the code reads, each resolving to the string of its own
 * name, upper-cased for the snake-case ones.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringIds {
    public static final int ACTION_CANCEL = R.string.action_cancel;
    public static final int EV_CHARGING_HOMELOT_ALERT_CONFIRM = R.string.ev_charging_homelot_alert_confirm;
    public static final int EV_CHARGING_HOMELOT_ALERT_SUBTITLE = R.string.ev_charging_homelot_alert_subtitle;
    public static final int EV_CHARGING_LOCK_AND_END_BOOKING = R.string.ev_charging_lock_and_end_booking;
    public static final int EV_CHARGING_SCREEN_TITLE = R.string.ev_charging_screen_title;
    public static final int EV_CHARGING_STATUS_LIVECHAT = R.string.ev_charging_status_livechat;
    public static final int EV_CHARGING_STOP_CHARGING_ALERT_TITLE = R.string.ev_charging_stop_charging_alert_title;
    public static final int EV_CHARGING_STOP_CHARGING_SUBTITLE = R.string.ev_charging_stop_charging_subtitle;
    public static final int EV_CHARGING_UNAVAILABLE_ALERT_TITLE = R.string.ev_charging_unavailable_alert_title;
    /**
     * GENERIC_LIVECHAT is R.string.generic_livechat, a different resource from
     * StringResources.genericLiveChat, so the two can hold different text.
     */
    public static final int GENERIC_LIVECHAT = R.string.generic_livechat;
    public static final int TITLE_STOP_CHARGING = R.string.title_stop_charging;
    /**
     * emailError and preferredNameError are the only camel-case names here, each matching its
     * resource exactly.
     */
    public static final int emailError = R.string.emailError;
    public static final int preferredNameError = R.string.preferredNameError;

    private StringIds() {
    }
}
