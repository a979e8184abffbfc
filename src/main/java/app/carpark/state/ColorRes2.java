package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorRes2 {
    public static final int DOT_ICON = R.drawable.ic_marker_dot;
    public static final int DOT_ICON_SELECTED = R.drawable.ic_marker_dot_selected;

    private ColorRes2() {
    }
}
