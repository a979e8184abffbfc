/*
 * Decodes outstanding fee and payment retry details for one booking.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class OutstandingFeeDetailsData(
    val outstandingFee: Double? = 0.0,
    val currency: String? = null,
    val bookingId: Int? = 0,
    val bookingNo: String? = null,
    val paymentRetryCount: Int? = 0
)
