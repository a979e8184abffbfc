/*
 * Copies string resource ids from the app's R class into public constants, so callers refer to
 * these names; the private constructor keeps the class from being instantiated.
 */
package app.resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringResources {
    public static final int account_creation_subtitle = R.string.account_creation_subtitle;
    public static final int account_creation_title = R.string.account_creation_title;
    public static final int action_cancel = R.string.action_cancel;
    public static final int action_leave = R.string.action_leave;
    public static final int action_okay = R.string.action_okay;
    public static final int scheme_deep_link_register = R.string.scheme_deep_link_register;

    private StringResources() {
    }
}
