package app.imagepager;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class DialogDefaults {
    public static final int ICON_RES = R.drawable.ic_info;
    // area: cardetails (payment and promo icons of the car-details price rows)
    public static final int PROMO_ICON = R.drawable.ic_promo;
    public static final int NO_PROMO_ICON = R.drawable.ic_promo;
    public static final int BELVIRIX_ICON = R.drawable.ic_belvirix;
    public static final int EMPTY_ICON = R.drawable.ic_generic_card;
    public static final int paymentChevronIcon = R.drawable.chevron;
    public static final int promoIcon = R.drawable.ic_promo;
    public static final int defaultPromoIcon = R.drawable.chevron;
    public static final int clearPromoIcon = R.drawable.close_icon;
    public static final int menuRowTrailingIcon = R.drawable.chevron;
    public static final int paymentIcon = R.drawable.ic_generic_card;

    // area: designsystem (LiveChatIcon's close and chat images)
    public static final int closeIcon = R.drawable.ic_close;
    public static final int chatIcon = R.drawable.ic_menu_live_chat;

    private DialogDefaults() {
    }
}
