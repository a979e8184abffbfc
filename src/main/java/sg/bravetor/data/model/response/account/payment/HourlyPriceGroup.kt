/*
 * Carries the charges, discounts, refund and payment details of an hourly booking, decoded from
 * JSON through kotlinx.serialization.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable
import sg.bravetor.data.model.response.vehicle.InsuranceData
import sg.bravetor.data.model.response.vehicle.PriceBreakdownData
import sg.bravetor.data.model.response.vehicle.ReferralDiscountData
import sg.bravetor.domain.models.booking.MultiDayDiscount

/**
 * Every property has a default, so a response that leaves out any key still decodes. Missing
 * amounts, discounts and ids come back as null, while the provider transaction id falls back to an
 * empty string and is never null.
 */
@Serializable
data class HourlyPriceGroup(
    val cancellationAmount: Double? = null,
    val insurance: InsuranceData? = null,
    val lateChargeAmount: Double? = null,
    val mileageAmount: Double? = null,
    val mileageKilometer: Int? = null,
    val mileagePrice: Double? = null,
    val paymentMethod: PaymentMethodData? = null,
    val paymentProviderTransactionId: String = "",
    val priceBreakdown: List<PriceBreakdownData>? = null,
    val promocodeDiscount: PromocodeDiscountData? = null,
    val referralDiscount: ReferralDiscountData? = null,
    val refundAmount: Double? = null,
    val refundType: String? = null,
    val totalPaidAmount: Double? = null,
    val totalPrice: Double? = null,
    val transactionId: Int? = null,
    val multiDayDiscount: MultiDayDiscount? = null,
)
