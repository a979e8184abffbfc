package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class MenuIds {
    public static final int options = R.menu.options;

    private MenuIds() {
    }
}
