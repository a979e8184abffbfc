package refueling;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorResources {
    public static final int elevatedBackground = R.color.elevatedBackground;
    public static final int linkColor = R.color.linkColor;

    private ColorResources() {
    }
}
