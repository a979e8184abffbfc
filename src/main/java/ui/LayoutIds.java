package ui;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int dialog_success = R.layout.dialog_success;

    private LayoutIds() {
    }
}
