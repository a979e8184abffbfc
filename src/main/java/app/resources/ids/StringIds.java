/*
 * Gives the screens one place to read string resource ids. Each field copies the id of the
 * R.string entry with the same name, covering login, code resend, errors and profile updates. The
 * class holds ids only, so a caller still turns an id into text through a Context or Resources.
 */
package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringIds {
    /**
     * Field names match resource names exactly, so renaming a string resource means renaming its
     * field here too, or this line stops compiling.
     */
    public static final int action_lets_go = R.string.action_lets_go;
    public static final int action_okay = R.string.action_okay;
    public static final int btn_ok = R.string.btn_ok;
    public static final int communicationsButtonText = R.string.communicationsButtonText;
    public static final int edit_profile_notes = R.string.edit_profile_notes;
    public static final int generic_livechat = R.string.generic_livechat;
    public static final int invalid_email = R.string.invalid_email;
    public static final int invalid_preferred_name = R.string.invalid_preferred_name;
    public static final int login_description = R.string.login_description;
    public static final int login_mobile_number_label = R.string.login_mobile_number_label;
    public static final int login_mobile_number_placeholder = R.string.login_mobile_number_placeholder;
    public static final int login_title = R.string.login_title;
    public static final int login_update_phone_number = R.string.login_update_phone_number;
    public static final int otp_sent_message = R.string.otp_sent_message;
    public static final int profile_updated = R.string.profile_updated;
    public static final int resend_code = R.string.resend_code;
    public static final int resend_countdown = R.string.resend_countdown;
    public static final int something_went_wrong = R.string.something_went_wrong;
    public static final int title_bio_ready = R.string.title_bio_ready;
    public static final int title_error = R.string.title_error;

    /**
     * Private so the holder is never instantiated; callers read its static ids directly.
     */
    private StringIds() {
    }
}
