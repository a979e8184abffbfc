/*
 * Holds the priced preview of a booking extension, serializable with kotlinx.serialization; every
 * field is nullable with a default, so a key absent from the input decodes to an empty list, 0.0
 * or null instead of failing.
 */
package sg.bravetor.domain.models.booking

import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PromoCodeDiscount

@kotlinx.serialization.Serializable
data class BookingPreviewExtend(
    val dayPriceBreakdowns: List<PriceBreakdown>? = emptyList(),
    val hourlyFeeTotal: Double? = 0.0,
    val insuranceTotal: Double? = 0.0,
    val extendTotal: Double? = 0.0,
    val promoCodeDiscount: PromoCodeDiscount? = null,
    val referralDiscount: ReferralDiscountPreviewExtend? = null,
    val insurancePercent: Double? = 0.0,
    val multiDayDiscount: MultiDayDiscount? = null,
)
