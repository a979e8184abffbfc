/*
 * Re-exports string resource ids from the app's generated R class as int constants under the names
 * the car park state code reads, so that code refers to StringRes rather than to R directly. The
 * constants keep the resource names unchanged, including their mixed casing, and the class holds
 * nothing else.
 */
package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringRes {
    public static final int CANNOT_FIND_PARKING_LOCATION = R.string.cannot_find_parking_location;
    public static final int FREE = R.string.free;
    public static final int HOURLY_RATE_TEXT = R.string.hourly_rate_text;
    public static final int action_okay = R.string.action_okay;
    public static final int btn_ok = R.string.btn_ok;
    public static final int confirmedDateFormat = R.string.confirmedDateFormat;
    public static final int end_date_label = R.string.end_date_label;
    public static final int infoMessage = R.string.infoMessage;
    public static final int message_duration_exceeds_2 = R.string.message_duration_exceeds_2;
    public static final int title_warning = R.string.title_warning;
    public static final int todayDateFormat = R.string.todayDateFormat;
    public static final int unconfirmedDateFormat = R.string.unconfirmedDateFormat;

    public static final int vehicle_distance = R.string.vehicle_distance;
    public static final int vehicle_seat_count = R.string.vehicle_seat_count;

    /**
     * The private constructor keeps the class a holder of constants that is never instantiated.
     */
    private StringRes() {
    }
}
