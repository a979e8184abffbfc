/*
 * Serializable request body holding an optional card token, which is null unless supplied.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class AddPaymentMethodRequest(
  val cardToken: String? = null
)
