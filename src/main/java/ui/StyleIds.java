package ui;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StyleIds {
    public static final int dialog_theme = R.style.dialog_theme;

    private StyleIds() {
    }
}
