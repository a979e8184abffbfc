package app.strings;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringResources {
    public static final int bioResultMissing = R.string.bioResultMissing;
    public static final int sessionTokenMissing = R.string.sessionTokenMissing;
    public static final int validationFailed = R.string.validationFailed;

    private StringResources() {
    }
}
