package dialog;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class BindingHelper {
    public static final int ic_checkout_success = R.drawable.ic_checkout_success;

    private BindingHelper() {
    }
}
