/*
 * Gathers a booking's extension figures: hourly fee and insurance totals, new booking times,
 * post-extend bounds, user and payment details, and a PriceBreakdown list.
 */
package sg.bravetor.domain.models.booking

import sg.bravetor.domain.models.rent.PriceBreakdown

/**
 * Every field is nullable yet defaults to zero, false, an empty string or an empty list, so
 * PrePostExtendData() holds no nulls unless one is passed.
 */
data class PrePostExtendData(
    val bookingId: Int? = 0,
    val hourlyFeeTotal: Double? = 0.0,
    val insuranceTotal: Double? = 0.0,
    val insuranceType: Int? = 0,
    val isCmsUser: Boolean? = false,
    val newBookingEndTime: String? = "",
    val newBookingStartTime: String? = "",
    val paymentMethodId: Int? = 0,
    val paymentType: String? = "",
    val postExtendEnd: String? = "",
    val postExtendStart: String? = "",
    val priceBreakdown: List<PriceBreakdown>? = emptyList(),
    val userId: Int? = 0
)
