package app.imagepager;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorRes {
    public static final int LINK = R.color.link;
    public static final int NOTES = R.color.notes;
    public static final int imagePlaceholder = R.color.imagePlaceholder;

    private ColorRes() {
    }
}
