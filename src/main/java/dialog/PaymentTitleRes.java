package dialog;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class PaymentTitleRes {
    public static final int LIST_TITLE = R.string.payment_methods_title;
    public static final int SELECT_TITLE = R.string.select_payment_method_title;

    private PaymentTitleRes() {
    }
}
