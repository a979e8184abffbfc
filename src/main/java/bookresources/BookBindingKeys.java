package bookresources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class BookBindingKeys {
    public static final int bottom_sheet_date_time_picker = R.layout.bottom_sheet_date_time_picker;
    public static final int dialog_extend_confirmation = R.layout.dialog_extend_confirmation;
    public static final int fragment_car_availability = R.layout.fragment_car_availability;
    public static final int fragment_car_details = R.layout.fragment_car_details;
    public static final int week_item = R.layout.week_item;

    private BookBindingKeys() {
    }
}
