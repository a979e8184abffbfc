package reportissue.ui2;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableIds {
    public static final int back = R.drawable.back;
    public static final int driverSide = R.drawable.driver_side;
    public static final int front = R.drawable.front;
    public static final int passengerSide = R.drawable.passenger_side;

    private DrawableIds() {
    }
}
