/*
 * Holds a booking's unpaid amount, its currency and retry count; every field defaults to null, so
 * decoding accepts missing keys.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class OutstandingBookingData(
    val bookingId: Int? = null,
    val bookingNo: String? = null,
    val currency: String? = null,
    val outstandingAmount: Double? = null,
    val paymentRetryCount: Int? = null
)
