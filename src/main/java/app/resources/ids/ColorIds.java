/*
 * Copies five color resource ids from the app's R class into constants under the same names; the
 * private constructor blocks instances.
 */
package app.resources.ids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorIds {
    public static final int buttonDisabled = R.color.buttonDisabled;
    public static final int buttonEnabled = R.color.buttonEnabled;
    public static final int highlight = R.color.highlight;
    public static final int link = R.color.link;
    public static final int status_bar = R.color.status_bar;

    private ColorIds() {
    }
}
