/*
 * Holds one transaction record decoded from a serialized response, with every field nullable.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization treats every key as optional and
 * decodes a missing key as null.
 */
@Serializable
data class FailedOutstandingTransactionData(
    val amount: Double? = null,
    val chargeType: String? = null,
    val failedReason: String? = null,
    val status: String? = null,
    val statusCode: Int? = null,
    val transactionCategory: String? = null,
    val transactionDate: String? = null,
    val transactionId: Int? = null,
    val transactionNo: String? = null,
    val transactionType: String? = null
)
