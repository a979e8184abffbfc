/*
 * Gathers the total, insurance, line-item breakdown and optional multi-day and promo discounts for
 * an extension price preview.
 */
package app.receipt

data class PreviewExtendPriceGroup(
    val totalPaidAmount: Double,
    val insuranceType: String,
    val insuranceDescription: String,
    val insuranceAmount: Double,
    val priceBreakDown: List<ReceiptBookingCompletedUiModel.PriceBreakdown>,
    val multiDayDiscountExtension: MultiDayDiscountUiModel?,
    val promoCodeDiscount: PromoCodeDiscountUiModel?,
)
