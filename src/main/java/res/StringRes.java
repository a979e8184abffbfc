/*
 * Gathers the string resources the code reads. Every field resolves to the string of its own name,
 * upper-cased for the first thirteen, so renaming a string means changing both sides. It shares
 * its simple name with resources.StringRes, which holds other strings, so the import picks the
 * set.
 */
package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringRes {
    public static final int AMOUNT = R.string.amount;
    public static final int AMOUNT_DUE = R.string.amount_due;
    /**
     * DAY and DAYS, and HOUR and HOURS, are separate singular and plural strings rather than one
     * plurals resource, so a caller picks one by count itself. MINUTES has no singular partner
     * here.
     */
    public static final int DAY = R.string.day;
    public static final int DAYS = R.string.days;
    public static final int FAILED_REASON = R.string.failed_reason;
    public static final int FAILED_REASON_UNKNOWN = R.string.failed_reason_unknown;
    public static final int FULLY_PAID = R.string.fully_paid;
    public static final int HOUR = R.string.hour;
    public static final int HOURS = R.string.hours;
    public static final int MILEAGE_DESCRIPTION = R.string.mileage_description;
    public static final int MILEAGE_TITLE = R.string.mileage_title;
    public static final int MINUTES = R.string.minutes;
    public static final int VEHICLE_PLATE_AND_SEATS = R.string.vehicle_plate_and_seats;
    /**
     * The failure strings from here pair a Title with a Body per failure kind, named alike
     * (brightFailureTitle with brightFailureBody). The exceptions are retryFailureBody, which has
     * no title, and timeoutFailureTitle, which has no body.
     */
    public static final int brightFailureBody = R.string.brightFailureBody;
    public static final int brightFailureTitle = R.string.brightFailureTitle;
    public static final int darkFailureBody = R.string.darkFailureBody;
    public static final int darkFailureTitle = R.string.darkFailureTitle;
    public static final int eyesClosedFailureBody = R.string.eyesClosedFailureBody;
    public static final int eyesClosedFailureTitle = R.string.eyesClosedFailureTitle;
    public static final int introduction_html = R.string.introduction_html;
    public static final int misalignFailureBody = R.string.misalignFailureBody;
    public static final int misalignFailureTitle = R.string.misalignFailureTitle;
    public static final int movementFailureBody = R.string.movementFailureBody;
    public static final int movementFailureTitle = R.string.movementFailureTitle;
    public static final int multiWindowFailureBody = R.string.multiWindowFailureBody;
    public static final int multiWindowFailureTitle = R.string.multiWindowFailureTitle;
    public static final int navigationDescription = R.string.navigationDescription;
    public static final int obscuredFailureBody = R.string.obscuredFailureBody;
    public static final int obscuredFailureTitle = R.string.obscuredFailureTitle;
    /**
     * oneRetryLeft and retriesLeftCount are two separate strings, not one plurals resource.
     */
    public static final int oneRetryLeft = R.string.oneRetryLeft;
    public static final int openSettingsError = R.string.openSettingsError;
    public static final int openUrlError = R.string.openUrlError;
    public static final int permissionFailureBody = R.string.permissionFailureBody;
    public static final int permissionFailureTitle = R.string.permissionFailureTitle;
    /**
     * primaryLinkUrl, secondaryLinkUrl and tertiaryLinkUrl keep link addresses in string
     * resources, so the addresses can vary by resource qualifier without a code change.
     */
    public static final int primaryLinkUrl = R.string.primaryLinkUrl;
    public static final int retriesLeftCount = R.string.retriesLeftCount;
    public static final int retryFailureBody = R.string.retryFailureBody;
    public static final int secondaryLinkUrl = R.string.secondaryLinkUrl;
    public static final int sunglassesFailureBody = R.string.sunglassesFailureBody;
    public static final int sunglassesFailureTitle = R.string.sunglassesFailureTitle;
    public static final int tertiaryLinkUrl = R.string.tertiaryLinkUrl;
    public static final int timeoutFailureTitle = R.string.timeoutFailureTitle;
    public static final int tooCloseFailureBody = R.string.tooCloseFailureBody;
    public static final int tooCloseFailureTitle = R.string.tooCloseFailureTitle;
    public static final int tooFarFailureBody = R.string.tooFarFailureBody;
    public static final int tooFarFailureTitle = R.string.tooFarFailureTitle;
    public static final int unknownFailureBody = R.string.unknownFailureBody;
    public static final int unknownFailureTitle = R.string.unknownFailureTitle;
    public static final int unsupportedFailureBody = R.string.unsupportedFailureBody;
    public static final int unsupportedFailureTitle = R.string.unsupportedFailureTitle;

    /**
     * Private, so no instance exists and the class only carries constants.
     */
    private StringRes() {
    }
}
