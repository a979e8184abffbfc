/*
 * Re-exposes drawable ids for map markers and saved-location icons as constants that code reads in
 * place of R.
 */
package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorRes2 {
    public static final int DOT_ICON = R.drawable.ic_marker_dot;
    public static final int DOT_ICON_SELECTED = R.drawable.ic_marker_dot_selected;

    public static final int savedHome = R.drawable.ic_home;
    public static final int savedWork = R.drawable.ic_work;
    public static final int savedOthers = R.drawable.ic_others;
    /**
     * Same drawable as DOT_ICON, so the default location and an unselected marker share one image.
     */
    public static final int defaultLocation = R.drawable.ic_marker_dot;

    private ColorRes2() {
    }
}
