/*
 * Holds nullable booking fields and implements java.io.Serializable rather than kotlinx
 * serialization, so Java serialization can carry it.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

data class FailedBooking(
    val bookingId: String?,
    val bookingNo: String?,
    val outstandingAmount: Double?,
    val paymentRetryCount: Int?,
    val currency: String?
) : Serializable
