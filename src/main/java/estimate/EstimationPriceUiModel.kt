/*
 * Holds the price figures one estimate screen needs: the booking number, totals, an optional
 * hourly group, extension groups, the mileage charge and an optional multi-day discount.
 */
package estimate

import app.receipt.MultiDayDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel

data class EstimationPriceUiModel(
    val bookingNo: String,
    val platformFee: Double,
    val priceSummary: ReceiptBookingCompletedUiModel.PriceSummary,
    val hourlyPriceGroup: ReceiptBookingCompletedUiModel.PriceGroup?,
    val extensionPriceGroup: List<ReceiptBookingCompletedUiModel.PriceGroup?>,
    val mileageCharge: Double,
    val mileageMultiDayDiscount: MultiDayDiscountUiModel?
)
