/*
 * Carries a transaction record for kotlinx.serialization; the date stays a raw string, and every
 * field is nullable, so explicit JSON nulls decode without error.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class FailedTransactionData(
    val status: String?,
    val amount: Double?,
    val transactionId: String?,
    val transactionNo: String?,
    val transactionType: String?,
    val transactionDate: String?,
    val statusCode: Int?
)
