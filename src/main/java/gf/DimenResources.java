package gf;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DimenResources {
    public static final int finderStroke = R.dimen.finderStroke;

    private DimenResources() {
    }
}
