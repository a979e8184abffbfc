/*
 * Holds a vehicle price group's fee, insurance, mileage and discount figures as a
 * kotlinx-serializable response model.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.rent.PromoCodeDiscount

/**
 * Fields missing from the payload take their defaults: null for most, an empty list for breakdowns
 * and a default PromoCodeDiscount; an explicit JSON null still decodes to null.
 */
@Serializable
data class PriceGroupDetailData(
    val bookingFeeTotal: Double? = null,
    val dayPriceBreakdowns: List<PriceBreakdownData>? = emptyList(),
    val hourlyFeeTotal: Double? = null,
    val insurancePercentage: Int? = null,
    val insuranceTotal: Double? = null,
    val mileageRate: Double? = null,
    val platformFee: Double? = null,
    val priceGroupName: String? = null,
    val promoCodeDiscount: PromoCodeDiscount? = PromoCodeDiscount(),
    val referralDiscount: ReferralDiscountData? = null
)
