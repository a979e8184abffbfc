/*
 * Groups a card id with a new expiry month, year and name.
 */
package sg.bravetor.domain.models.account.payment

data class PaymentCardUpdatePayload(
  val cardId: String,
  val expiryMonth: Int,
  val expiryYear: Int,
  val name: String
)
