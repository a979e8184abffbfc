/*
 * Describes a booking's unpaid amount, currency and retry count; every field is nullable and
 * defaults to null.
 */
package sg.bravetor.domain.models.account.payment

data class OutstandingBooking(
    val bookingId: Int? = null,
    val bookingNo: String? = null,
    val currency: String? = null,
    val outstandingAmount: Double? = null,
    val paymentRetryCount: Int? = null,
)
