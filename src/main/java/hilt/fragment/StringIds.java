/*
 * Re-exports R.string ids as static final ints named exactly like their resources. Callers in this
 * package read them here instead of from R. The private constructor keeps the class from being
 * created.
 */
package hilt.fragment;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringIds {
    /**
     * Each value is the resource id itself, not the text. Callers still resolve it through a
     * Context or Resources.
     */
    public static final int discountAmountFormat = R.string.discountAmountFormat;
    public static final int discountFinalCharge = R.string.discountFinalCharge;
    public static final int discountGeneric = R.string.discountGeneric;
    public static final int discountMileage = R.string.discountMileage;
    /**
     * The names ending in Format point at format strings. The placeholders they expect are defined
     * in the string resources, not here, so callers must pass arguments that match them.
     */
    public static final int discountPercentFormat = R.string.discountPercentFormat;
    public static final int emptyActiveMessage = R.string.emptyActiveMessage;
    public static final int emptyPastMessage = R.string.emptyPastMessage;
    public static final int every_day = R.string.every_day;
    /**
     * The seven day names and every_day are separate, independent ids; nothing here orders or
     * groups them.
     */
    public static final int friday = R.string.friday;
    public static final int location_permission_message = R.string.location_permission_message;
    public static final int location_unavailable_message = R.string.location_unavailable_message;
    public static final int min_spend_required = R.string.min_spend_required;
    public static final int monday = R.string.monday;
    public static final int promoListFooter = R.string.promoListFooter;
    public static final int promo_added_to_wallet_label = R.string.promo_added_to_wallet_label;
    public static final int remainingCountFormat = R.string.remainingCountFormat;
    public static final int remainingUnlimited = R.string.remainingUnlimited;
    public static final int remaining_not_available = R.string.remaining_not_available;
    public static final int saturday = R.string.saturday;
    public static final int sunday = R.string.sunday;
    public static final int thursday = R.string.thursday;
    public static final int tuesday = R.string.tuesday;
    public static final int validity_time = R.string.validity_time;
    public static final int wednesday = R.string.wednesday;

    /**
     * No instance is ever created; the class only holds constants.
     */
    private StringIds() {
    }
}
