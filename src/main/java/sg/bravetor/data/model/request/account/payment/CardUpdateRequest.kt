/*
 * Serializable request body carrying a card id, an expiry month and year, and a name.
 */
package sg.bravetor.data.model.request.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class CardUpdateRequest(
  val cardId: Int,
  val expiryMonth: Int,
  val expiryYear: Int,
  val name: String
)
