package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class IntIds {
    public static final int ic_error = R.drawable.ic_error;

    private IntIds() {
    }
}
