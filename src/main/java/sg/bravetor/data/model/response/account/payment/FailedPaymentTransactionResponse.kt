/*
 * Groups a failed payment's booking, failed transaction and payment method; each part may be
 * absent and then defaults to null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class FailedPaymentTransactionResponse(
    val booking: OutstandingBookingData? = null,
    val failedTransaction: FailedOutstandingTransactionData? = null,
    val paymentMethod: UserPaymentMethodData? = null
)
