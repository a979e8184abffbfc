/*
 * Re-exposes four color resource ids from R as constants, so code reads tint and text colors
 * through this class instead of R.
 */
package app.carpark.state;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ColorRes {
    public static final int colorConfirmedTint = R.color.colorConfirmedTint;
    public static final int colorDefaultText = R.color.colorDefaultText;
    public static final int colorOngoingText = R.color.colorOngoingText;
    public static final int colorPendingTint = R.color.colorPendingTint;

    private ColorRes() {
    }
}
