package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorIds {
    public static final int link_color = R.color.link_color;

    private ColorIds() {
    }
}
