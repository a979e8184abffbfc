package app;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class BookBindingKeys {
    public static final int date_picker_sheet = R.layout.bottom_sheet_date_time_picker;
    public static final int scroll_picker = R.layout.fragment_car_availability;

    private BookBindingKeys() {
    }
}
