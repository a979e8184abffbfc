package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableRes {
    public static final int icCar = R.drawable.ic_car;
    public static final int stop_1 = R.drawable.stop_1;
    public static final int transactionEmpty = R.drawable.transaction_empty;

    private DrawableRes() {
    }
}
