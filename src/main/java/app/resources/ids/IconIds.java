package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class IconIds {
    public static final int chevron = R.drawable.chevron;

    private IconIds() {
    }
}
