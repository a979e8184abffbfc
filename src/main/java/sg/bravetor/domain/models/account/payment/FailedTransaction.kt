/*
 * Serializable failed-transaction record with no defaults, so all seven arguments are required;
 * here transactionId is a String, while FailedOutstandingTransaction uses Int.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

data class FailedTransaction (
        val status: String?,
        val amount: Double?,
        val transactionId: String?,
        val transactionNo: String?,
        val transactionType: String?,
        val transactionDate: String?,
        val statusCode: Int?,
): Serializable
