/*
 * Has the same nullable method and paymentId shape as RemovePaymentMethodRequest.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class SetPaymentDefaultRequest(
    val method: String?,
    val paymentId: Int?
)
