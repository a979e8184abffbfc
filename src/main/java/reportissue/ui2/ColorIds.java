package reportissue.ui2;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorIds {
    public static final int alert = R.color.alert;
    public static final int linkColor = R.color.linkColor;
    public static final int prime = R.color.prime;

    private ColorIds() {
    }
}
