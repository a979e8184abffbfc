/*
 * Layout resource ids kept as constants. LAYOUT_ERROR and layoutError point at the same layout, so
 * code can read either name.
 */
package app.imagepager;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DesignSystemIds {
    public static final int DIALOG_CENTERED_DIALOG = R.layout.dialog_centered_dialog;
    public static final int DIALOG_CUSTOM = R.layout.dialog_custom;
    public static final int DIALOG_EXTENSION_PRICE = R.layout.dialog_extension_price;
    public static final int DIALOG_GETGO = R.layout.dialog_getgo;
    public static final int ITEM_PHOTO = R.layout.item_photo;
    public static final int LAYOUT_DIALOG_ITEM = R.layout.layout_dialog_item;
    public static final int LAYOUT_ERROR = R.layout.layout_error;
    public static final int LAYOUT_PAYMENT_METHOD_RECEIPT = R.layout.layout_payment_method_receipt;
    /**
     * This is the same layout as LAYOUT_ERROR under a second name. Changing one without the other
     * makes the two names show different layouts.
     */
    public static final int layoutError = R.layout.layout_error;
    public static final int loadingLayout = R.layout.loading_layout;

    private DesignSystemIds() {
    }
}
