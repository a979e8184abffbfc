/*
 * Carries one payment transaction decoded with kotlinx.serialization from an account payment
 * response.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.account.payment.PaymentMethod

/**
 * transactionDate has no default, so decoding throws when it is absent, while each other field
 * falls back to null when missing.
 */
@Serializable
data class PaymentTransactionData(
    val amount: Double? = null,
    val bookingId: Int? = null,
    val bookingNo: String? = null,
    val paymentMethod: PaymentMethod? = null,
    val status: String? = null,
    val transactionCategory: String? = null,
    val transactionDate: String,
    val transactionId: Int? = null,
    val transactionType: String? = null,
)
