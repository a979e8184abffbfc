/*
 * Gives layout resource ids names in code; each constant equals its R.layout value.
 */
package dialog;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class LayoutIds {
    public static final int BOTTOM_SHEET_BELVIRIX = R.layout.bottom_sheet_belvirix;
    public static final int FRAGMENT_ADD_EDIT_PAYMENT = R.layout.fragment_add_edit_payment;
    public static final int FRAGMENT_MY_PAYMENT_METHOD = R.layout.fragment_my_payment_method;
    public static final int FRAGMENT_PAYMENT_CARD_WEBVIEW = R.layout.fragment_payment_card_webview;
    /**
     * fragment_add_edit_payment and listScreen repeat the ids of FRAGMENT_ADD_EDIT_PAYMENT and
     * FRAGMENT_MY_PAYMENT_METHOD, so either name inflates the same layout.
     */
    public static final int fragment_add_edit_payment = R.layout.fragment_add_edit_payment;
    public static final int listScreen = R.layout.fragment_my_payment_method;
    public static final int reportImage = R.layout.report_image;

    private LayoutIds() {
    }
}
