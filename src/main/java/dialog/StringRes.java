/*
 * Holds string resource ids, each equal to its R.string value. Only ids are stored here. The text
 * comes from passing one of these to getString on a Context or Resources, which resolves it for
 * the current locale and configuration. Renaming a string resource means renaming its entry here
 * too.
 */
package dialog;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringRes {
    /**
     * These three use upper-case names, while the rest keep the resource's own name; both kinds
     * hold plain ids.
     */
    public static final int BELVIRIX_TITLE = R.string.belvirix_title;
    public static final int DEFAULT_TITLE = R.string.default_title;
    public static final int LOADING_TITLE = R.string.loading_title;
    public static final int action_cancel = R.string.action_cancel;
    public static final int action_delete = R.string.action_delete;
    public static final int action_ecsetup_success = R.string.action_ecsetup_success;
    public static final int action_okay = R.string.action_okay;
    /**
     * The belvirix_alert entries share a prefix and are grouped together, each an id for one piece
     * of text.
     */
    public static final int belvirix_alert_checkout_subtitle = R.string.belvirix_alert_checkout_subtitle;
    public static final int belvirix_alert_checkout_title = R.string.belvirix_alert_checkout_title;
    public static final int belvirix_alert_unlink_action = R.string.belvirix_alert_unlink_action;
    public static final int belvirix_alert_unlink_message = R.string.belvirix_alert_unlink_message;
    public static final int belvirix_alert_unlink_ongoing_message = R.string.belvirix_alert_unlink_ongoing_message;
    public static final int belvirix_alert_unlink_title = R.string.belvirix_alert_unlink_title;
    /**
     * deeplink_scheme and deeplink_host are ids of strings, not the strings themselves, so they
     * must be read through getString before anything is built from them.
     */
    public static final int deeplink_host = R.string.deeplink_host;
    public static final int deeplink_scheme = R.string.deeplink_scheme;
    /**
     * The title and message ids for deleting a payment card sit next to each other.
     */
    public static final int delete_payment_card_message = R.string.delete_payment_card_message;
    public static final int delete_payment_card_title = R.string.delete_payment_card_title;
    public static final int expired_date = R.string.expired_date;
    public static final int generic_ok = R.string.generic_ok;
    public static final int invalid_expiry_date = R.string.invalid_expiry_date;
    public static final int success_message = R.string.success_message;
    public static final int wallet_error_message = R.string.wallet_error_message;
    public static final int wallet_not_found_error = R.string.wallet_not_found_error;

    /**
     * Private, so the holder is never instantiated; only the static fields are used.
     */
    private StringRes() {
    }
}
