/*
 * Holds the display values for the cancelled-booking receipt; all amounts except the Double
 * subtotal arrive already formatted as text.
 */
package receipt

data class ReceiptBookingCancelledUiModel(
    val bookingNumber: String,
    val cancellationTotalAmount: String,
    val cancellationAmount: String,
    val platformFee: String,
    val subtotal: Double,
    val transactionId: String,
    val paymentMethodIcon: Int,
    val paymentMethodNumber: String,
)
