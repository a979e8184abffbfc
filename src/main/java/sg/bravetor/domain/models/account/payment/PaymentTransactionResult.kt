/*
 * Holds one page of payment transactions with paging counts and totals.
 */
package sg.bravetor.domain.models.account.payment

data class PaymentTransactionResult(
    val dataList: List<PaymentTransaction>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
