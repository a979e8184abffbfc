/*
 * Maps the string resources of the report-issue screens to their ids in the app's R class, one
 * field per resource. Each field name equals its resource name, so renaming a resource means
 * renaming its field. Names that look alike are still separate resources, each with its own text.
 * The class holds only ids, and the private constructor blocks instances.
 */
package reportissue.ui2;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringIds {
    /**
     * actionOk, action_ok, action_okay, btn_ok and generic_ok are five separate resources;
     * changing the text of one leaves the others as they are.
     */
    public static final int actionOk = R.string.actionOk;
    public static final int action_cancel = R.string.action_cancel;
    public static final int action_delete = R.string.action_delete;
    public static final int action_ok = R.string.action_ok;
    public static final int action_okay = R.string.action_okay;
    public static final int add_description = R.string.add_description;
    public static final int add_photo = R.string.add_photo;
    public static final int add_photo_and_description = R.string.add_photo_and_description;
    public static final int brakes = R.string.brakes;
    public static final int btn_ok = R.string.btn_ok;
    public static final int dashboard = R.string.dashboard;
    public static final int delete_confirmation = R.string.delete_confirmation;
    /**
     * descriptionHint and description_hint differ only in naming style, but they are two separate
     * ids.
     */
    public static final int descriptionHint = R.string.descriptionHint;
    public static final int descriptionRequired = R.string.descriptionRequired;
    public static final int description_hint = R.string.description_hint;
    /**
     * Title, subtitle and button of one alert, grouped by their shared end_trip_submit_alert
     * prefix.
     */
    public static final int end_trip_submit_alert_button = R.string.end_trip_submit_alert_button;
    public static final int end_trip_submit_alert_subtitle = R.string.end_trip_submit_alert_subtitle;
    public static final int end_trip_submit_alert_title = R.string.end_trip_submit_alert_title;
    /**
     * The end_trip_summary group: seven strings under one prefix, from the damage option to the
     * title.
     */
    public static final int end_trip_summary_damage_option = R.string.end_trip_summary_damage_option;
    public static final int end_trip_summary_desc = R.string.end_trip_summary_desc;
    public static final int end_trip_summary_live_chat = R.string.end_trip_summary_live_chat;
    public static final int end_trip_summary_submit_button = R.string.end_trip_summary_submit_button;
    public static final int end_trip_summary_subtitle = R.string.end_trip_summary_subtitle;
    public static final int end_trip_summary_time_spent = R.string.end_trip_summary_time_spent;
    public static final int end_trip_summary_title = R.string.end_trip_summary_title;
    /**
     * Three errorOthers messages: description only, image and description, and images only.
     */
    public static final int errorOthersDescription = R.string.errorOthersDescription;
    public static final int errorOthersImageAndDescription = R.string.errorOthersImageAndDescription;
    public static final int errorOthersImages = R.string.errorOthersImages;
    public static final int genericLearnMore = R.string.genericLearnMore;
    /**
     * genericOkGotIt and ok_got_it are separate ids, just like the ok strings above.
     */
    public static final int genericOkGotIt = R.string.genericOkGotIt;
    public static final int generic_error = R.string.generic_error;
    public static final int generic_livechat = R.string.generic_livechat;
    public static final int generic_ok = R.string.generic_ok;
    public static final int headlights = R.string.headlights;
    /**
     * maximum_image and its title form one pair.
     */
    public static final int maximum_image = R.string.maximum_image;
    public static final int maximum_image_title = R.string.maximum_image_title;
    /**
     * Title and message of the mileage charge failure.
     */
    public static final int mileage_charge_failed_message = R.string.mileage_charge_failed_message;
    public static final int mileage_charge_failed_title = R.string.mileage_charge_failed_title;
    public static final int ok_got_it = R.string.ok_got_it;
    /**
     * The pending_summary group of four: live chat, submit button, subtitle and title.
     */
    public static final int pending_summary_live_chat = R.string.pending_summary_live_chat;
    public static final int pending_summary_submit_button = R.string.pending_summary_submit_button;
    public static final int pending_summary_subtitle = R.string.pending_summary_subtitle;
    public static final int pending_summary_title = R.string.pending_summary_title;
    /**
     * Title and subtitle of the photo-required alert.
     */
    public static final int photoRequiredAlertSubtitle = R.string.photoRequiredAlertSubtitle;
    public static final int photoRequiredAlertTitle = R.string.photoRequiredAlertTitle;
    /**
     * Title, subtitle and button of the pre-trip pending alert; pre_trip_summary_submit_button
     * below is a separate single string.
     */
    public static final int pre_trip_pending_alert_button = R.string.pre_trip_pending_alert_button;
    public static final int pre_trip_pending_alert_subtitle = R.string.pre_trip_pending_alert_subtitle;
    public static final int pre_trip_pending_alert_title = R.string.pre_trip_pending_alert_title;
    public static final int pre_trip_summary_submit_button = R.string.pre_trip_summary_submit_button;
    public static final int rationale_bluetooth = R.string.rationale_bluetooth;
    /**
     * Four side titles whose names match the four side drawables in this package's DrawableIds:
     * back, driver side, front and passenger side.
     */
    public static final int report_back_title = R.string.report_back_title;
    public static final int report_driver_side_title = R.string.report_driver_side_title;
    public static final int report_front_title = R.string.report_front_title;
    /**
     * report_issue_title_suffix and report_submitted stand on their own, outside the side-title
     * group.
     */
    public static final int report_issue_title_suffix = R.string.report_issue_title_suffix;
    public static final int report_passenger_side_title = R.string.report_passenger_side_title;
    public static final int report_submitted = R.string.report_submitted;
    public static final int sideLabel = R.string.sideLabel;
    public static final int wiper = R.string.wiper;

    private StringIds() {
    }
}
