/*
 * Serializable booking id, method and payment method id, none nullable or defaulted.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class RetryPaymentRequest(
    val bookingId: Int,
    val method: String,
    val paymentMethodId: Int
)
