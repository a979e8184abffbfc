package app.imagepager;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DialogDefaults {
    public static final int ICON_RES = R.drawable.ic_info;

    private DialogDefaults() {
    }
}
