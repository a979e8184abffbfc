/*
 * Exposes eight trip-related layout ids from R as constants, each named exactly like its layout
 * resource. Renaming a layout file breaks this class until the matching constant is renamed too.
 * The private constructor keeps the holder from being instantiated.
 */
package triplayout;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int dialog_assistance = R.layout.dialog_assistance;
    public static final int dialog_reminder_carpark = R.layout.dialog_reminder_carpark;
    public static final int fragment_booking_detail = R.layout.fragment_booking_detail;
    public static final int fragment_booking_list = R.layout.fragment_booking_list;
    public static final int fragment_community_rules = R.layout.fragment_community_rules;
    public static final int fragment_past_booking_list = R.layout.fragment_past_booking_list;
    public static final int fragment_things_to_report = R.layout.fragment_things_to_report;
    public static final int item_car_image = R.layout.item_car_image;

    private LayoutIds() {
    }
}
