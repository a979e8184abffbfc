/*
 * Immutable receipt data for a completed booking, built as a tree of data classes. The top-level
 * model holds one price summary, an optional hourly price group, a list of extension price groups
 * and one mileage price group. Each price group nests breakdowns, which nest hour groups. Money
 * appears both as Double amounts and as preformatted Strings.
 */
package app.receipt

import androidx.annotation.DrawableRes

/**
 * The extension groups are a list and may be empty, while the hourly group may be null.
 */
data class ReceiptBookingCompletedUiModel(
    val title: String,
    val receiptDate: String,
    val bookingNo: String,
    val platformFee: Double,
    val priceSummary: PriceSummary,
    val hourlyPriceGroup: PriceGroup?,
    val extensionPriceGroup: List<PriceGroup>,
    val mileagePriceGroup: MileagePriceGroup

){
    /**
     * The two defaulted strings can be left out at construction and then fall back to empty text.
     */
    data class PriceSummary(
        val totalBooking: String,
        val totalDiscount: Double,
        val paymentAlert: String = "",
        val amountDescription: String = ""
    )

    data class PriceGroup(
        val totalPrice: Double,
        val totalPaidAmount: Double,
        val insuranceType: String,
        val insuranceDescription: String,
        val insuranceAmount: Double,
        val paymentNumber: String,
        @DrawableRes val paymentIcon: Int,
        val transactionId: String,
        val priceBreakDown: List<PriceBreakdown>,
        val promoCodeDiscount: PromoCodeDiscountUiModel?,
        val multiDayDiscountUiModel: MultiDayDiscountUiModel?,
        val referralDiscount: Double

    )

    data class PriceBreakdown(
        val bookingStartDateTime: String,
        val bookingEndDateTime: String,
        val hourlyRateDescription: String,
        val subTotal: String,
        val hitDailyCap: Boolean,
        val priceHourGroups: List<PriceHourGroup>
    )

    data class PriceHourGroup(
        val startDateTime: String,
        val endDateTime: String,
        val hourlyRateDescription: String,
        val subTotal: String
    )

    /**
     * Here the drawable annotation targets the constructor parameter explicitly with param:, while
     * PriceGroup relies on Kotlin's default target.
     */
    data class MileagePriceGroup(
        val mileageTitle: String,
        val mileageDescription: String,
        val mileageAmount: Double,
        val insuranceType: String,
        val insuranceDescription: String,
        val insuranceAmount: Double,
        val subtotal: Double,

        val paymentNumber: String,
        @param:DrawableRes val paymentIcon: Int,
        val transactionId: String,
        val promoCodeDiscount: PromoCodeDiscountUiModel?,
        val multiDayDiscountUiModel: MultiDayDiscountUiModel?,
        val referralDiscount: Double

    )
}
