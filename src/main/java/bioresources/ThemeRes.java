package bioresources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ThemeRes {
    public static final int expected = R.style.expected;

    private ThemeRes() {
    }
}
