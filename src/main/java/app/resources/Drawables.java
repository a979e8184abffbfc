package app.resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class Drawables {
    public static final int defaultBackground = R.drawable.default_background;
    public static final int homeBackground = R.drawable.home_background;
    public static final int workBackground = R.drawable.work_background;

    private Drawables() {
    }
}
