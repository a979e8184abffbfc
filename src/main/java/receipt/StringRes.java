package receipt;

import sg.bravetor.booking.R;

/** Resource ids under the names the receipt screens read. */
public final class StringRes {
    public static final int SHARE_BOOKING_MESSAGE = R.string.share_booking_message;

    private StringRes() {
    }
}
