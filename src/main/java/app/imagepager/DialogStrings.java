package app.imagepager;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DialogStrings {
    public static final int TITLE = R.string.title;

    private DialogStrings() {
    }
}
