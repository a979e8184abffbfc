package gf;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorResources {
    public static final int finderBorder = R.color.finderBorder;
    public static final int finderMask = R.color.finderMask;

    private ColorResources() {
    }
}
