/*
 * Serializable record of a booking's unpaid fee; fee and retry count default to zero, the other
 * fields to null.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

@Serializable
data class OutstandingFeeDetails(
    val outstandingFee: Double? = 0.0,
    val currency: String? = null,
    val bookingId: Int? = null,
    val bookingNo: String? = null,
    val paymentRetryCount: Int? = 0
)
