/*
 * Holds one decoded page of payment transactions and its paging counts; every field defaults to
 * null, so keys missing from the JSON still decode.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTransactionResponse(
    val data: List<PaymentTransactionData>? = null,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val totalCount: Int? = null,
    val totalPage: Int? = null
)
