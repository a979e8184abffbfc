/*
 * Serializable request body wrapping a single card token string that cannot be null.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class CardTokenRequest(val cardToken: String)
