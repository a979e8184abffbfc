package app.resources.fonts;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class FontIds {
    public static final int regular = R.font.regular;
    public static final int weighted = R.font.weighted;

    private FontIds() {
    }
}
