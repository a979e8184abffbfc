package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableResources {
    public static final int closeIcon = R.drawable.close_icon;

    private DrawableResources() {
    }
}
