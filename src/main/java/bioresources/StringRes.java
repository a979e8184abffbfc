package bioresources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringRes {
    public static final int BFV_failure_tips = R.string.BFV_failure_tips;

    private StringRes() {
    }
}
