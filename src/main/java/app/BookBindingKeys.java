package app;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class BookBindingKeys {
    public static final int date_picker_sheet = R.layout.date_picker_sheet;
    public static final int scroll_picker = R.layout.scroll_picker;

    private BookBindingKeys() {
    }
}
