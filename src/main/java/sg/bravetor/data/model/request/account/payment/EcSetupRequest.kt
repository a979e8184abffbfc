/*
 * Serializable request body carrying one return URL string that cannot be null.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class EcSetupRequest(
  val returnUrl: String
)
