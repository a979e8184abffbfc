/*
 * Collects the pricing, receipt, transaction and bio no-match strings the code reads. Each field
 * resolves to the string of its own name, with the upper-case fields being that name upper-cased.
 * It shares its simple name with res.StringRes, which holds other strings.
 */
package resources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class StringRes {
    /**
     * The four FORMAT strings are read by id only here. The arguments each one expects are set by
     * its string text, and callers must match them.
     */
    public static final int AMOUNT_DISCOUNT_FORMAT = R.string.amount_discount_format;
    public static final int BELVIRIX_LABEL = R.string.belvirix_label;
    public static final int DEFAULT_PROMO_DISCOUNT = R.string.default_promo_discount;
    public static final int HOURLY_RATE_FORMAT = R.string.hourly_rate_format;
    public static final int HOURLY_RATE_LABEL = R.string.hourly_rate_label;
    public static final int NO_PAYMENT_LABEL = R.string.no_payment_label;
    public static final int PERCENT_DISCOUNT_FORMAT = R.string.percent_discount_format;
    public static final int PRICE_FORMAT = R.string.price_format;
    /**
     * The three bio no-match fields keep the _en suffix of their resource names.
     */
    public static final int bio_no_match_content_en = R.string.bio_no_match_content_en;
    public static final int bio_no_match_item1_en = R.string.bio_no_match_item1_en;
    public static final int bio_no_match_subtitle_en = R.string.bio_no_match_subtitle_en;
    public static final int bookCar = R.string.bookCar;
    public static final int booking_cancellation = R.string.booking_cancellation;
    public static final int cancellation_fee = R.string.cancellation_fee;
    public static final int price_breakdown = R.string.price_breakdown;
    public static final int receipt_page_title = R.string.receipt_page_title;
    public static final int these_charges_are_charged_by_auto_parks = R.string.these_charges_are_charged_by_auto_parks;
    /**
     * transactionAmount has Charge and Refund variants as separate strings.
     */
    public static final int transactionAmount = R.string.transactionAmount;
    public static final int transactionAmountCharge = R.string.transactionAmountCharge;
    public static final int transactionAmountRefund = R.string.transactionAmountRefund;
    public static final int transactionBookingId = R.string.transactionBookingId;
    public static final int transactionEmptyDescription = R.string.transactionEmptyDescription;
    public static final int transactionEmptyTitle = R.string.transactionEmptyTitle;
    public static final int transactionInfo = R.string.transactionInfo;
    public static final int transaction_fee = R.string.transaction_fee;

    private StringRes() {
    }
}
