/*
 * Names drawable resources under the identifiers the code reads. Each value is taken from the
 * app's R class, and the private constructor blocks instances. Most names are camelCase forms of
 * the snake_case resource names, while BELVIRIX_ICON keeps an upper-case constant style.
 */
package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DrawableRes {
    public static final int BELVIRIX_ICON = R.drawable.belvirix_icon;
    /**
     * Fourteen failure images follow, from brightFailure to unsupportedFailure. Each one maps to
     * the drawable made of the same words ending in _failure.
     */
    public static final int brightFailure = R.drawable.bright_failure;
    public static final int darkFailure = R.drawable.dark_failure;
    public static final int eyesClosedFailure = R.drawable.eyes_closed_failure;
    public static final int misalignFailure = R.drawable.misalign_failure;
    public static final int movementFailure = R.drawable.movement_failure;
    public static final int multiWindowFailure = R.drawable.multi_window_failure;
    /**
     * navigationIcon stands apart from the failure set.
     */
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int obscuredFailure = R.drawable.obscured_failure;
    public static final int permissionFailure = R.drawable.permission_failure;
    public static final int sunglassesFailure = R.drawable.sunglasses_failure;
    public static final int timeoutFailure = R.drawable.timeout_failure;
    public static final int tooCloseFailure = R.drawable.too_close_failure;
    public static final int tooFarFailure = R.drawable.too_far_failure;
    public static final int unknownFailure = R.drawable.unknown_failure;
    public static final int unsupportedFailure = R.drawable.unsupported_failure;

    private DrawableRes() {
    }
}
