/*
 * Holds a failed charge's amount, status, reason and identifiers; every field is nullable and
 * defaults to null, so callers may pass any subset by name.
 */
package sg.bravetor.domain.models.account.payment

data class FailedOutstandingTransaction(
    val amount: Double? = null,
    val chargeType: String? = null,
    val failedReason: String? = null,
    val status: String? = null,
    val statusCode: Int? = null,
    val transactionCategory: String? = null,
    val transactionDate: String? = null,
    val transactionId: Int? = null,
    val transactionNo: String? = null,
    val transactionType: String? = null,
)
