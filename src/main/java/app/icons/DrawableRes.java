package app.icons;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableRes {
    public static final int BELVIRIX = R.drawable.belvirix;
    public static final int DEFAULT = R.drawable.ic_default;

    private DrawableRes() {
    }
}
