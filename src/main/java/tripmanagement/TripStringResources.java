package tripmanagement;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class TripStringResources {
    public static final int amountPaidText = R.string.amountPaidText;
    public static final int shareText = R.string.shareText;

    private TripStringResources() {
    }
}
