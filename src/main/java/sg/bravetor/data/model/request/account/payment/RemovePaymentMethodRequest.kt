/*
 * Holds a nullable method string and payment id for kotlinx serialization.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemovePaymentMethodRequest(
    val method: String?,
    val paymentId: Int?
)
