/*
 * Bundles a booking, its failed transaction and the payment method; each part defaults to null.
 */
package sg.bravetor.domain.models.account.payment

data class FailedPaymentTransaction(
    val booking: OutstandingBooking? = null,
    val failedTransaction: FailedOutstandingTransaction? = null,
    val paymentMethod: UserPaymentMethod? = null
)
