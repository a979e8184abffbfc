/*
 * Groups the pricing values a booking screen shows, reusing breakdown and summary types from the
 * receipt package; the payment section reads only its promo discount.
 */
package cardetails

import app.receipt.MultiDayDiscountUiModel
import app.receipt.PromoCodeDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel.PriceBreakdown
import app.receipt.ReceiptBookingCompletedUiModel.PriceSummary

/**
 * PriceDetailsUiModel - Represents the price details of a booking
 *
 * Contains all pricing breakdown items, charges, discounts and totals
 */
data class PriceDetailsUiModel(
    val priceBreakdown: List<PriceBreakdown>,
    val platformFee: Double,
    val mileageCharge: Double,
    val insuranceType: String,
    val insuranceDescription: String,
    val insuranceAmount: Double,
    val multiDayDiscount: MultiDayDiscountUiModel?,
    val promoDiscount: PromoCodeDiscountUiModel?,
    val referralDiscount: Double,
    val priceSummary: PriceSummary,
    val mileageUnitOfMeasurement: String,
) {
    companion object {
        /**
         * Amounts are zero, strings are empty and discounts are null; with promoDiscount null, the
         * promo row in CarDetailPayment shows an empty label and the default promo icon.
         */
        val EMPTY =
            PriceDetailsUiModel(
                priceBreakdown = emptyList(),
                platformFee = 0.0,
                mileageCharge = 0.0,
                insuranceType = "",
                insuranceDescription = "",
                insuranceAmount = 0.0,
                multiDayDiscount = null,
                promoDiscount = null,
                referralDiscount = 0.0,
                priceSummary = PriceSummary("", 0.0),
                mileageUnitOfMeasurement = "",
            )
    }
}
