package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableResourceIds {
    public static final int dialog_icon = R.id.dialog_icon;
    public static final int errorIcon = R.drawable.ic_error;

    private DrawableResourceIds() {
    }
}
