/*
 * Serializable record of a booking with an outstanding amount and retry count; every field is
 * nullable, so explicit null values decode without error.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class FailedBookingData(
    val bookingId: String?,
    val bookingNo: String?,
    val outstandingAmount: Double?,
    val paymentRetryCount: Int?,
    val currency: String?
)
