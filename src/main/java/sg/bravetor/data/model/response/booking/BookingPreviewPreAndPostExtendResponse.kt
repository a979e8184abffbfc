/*
 * Holds a booking preview's extension and insurance totals, its pre- and post-extension fee
 * breakdowns, and an optional multi-day discount.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.booking.MultiDayDiscount

/**
 * When a field is absent from the input, the totals default to 0.0 and the other fields default to
 * null.
 */
@Serializable
data class BookingPreviewPreAndPostExtendResponse(
    val extendTotal: Double? = 0.0,
    val insuranceTotal: Double? = 0.0,
    val postExtendFee: BookingPreviewPostExtendResponse? = null,
    val preExtendFee: BookingPreviewPreExtendResponse? = null,
    val multiDayDiscount: MultiDayDiscount? = null
)
