/*
 * Holds one price group's name, fees, insurance, mileage rate, discounts and per-day breakdowns as
 * an immutable value whose fields are all optional.
 */
package sg.bravetor.domain.models.rent

/**
 * Every field defaults to null except dayPriceBreakdowns, which defaults to an empty list.
 */
data class PriceGroupDetail(

	val bookingFeeTotal: Double? = null,
    val dayPriceBreakdowns: List<PriceBreakdown>? = emptyList(),

	val hourlyFeeTotal: Double? = null,

	val insurancePercentage: Int? = null,

	val insuranceTotal: Double? = null,

	val mileageRate: Double? = null,

	val platformFee: Double? = null,

	val priceGroupName: String? = null,

	val promoCodeDiscount: PromoCodeDiscount? = null,

	val referralDiscount: ReferralDiscount? = null
)
