/*
 * Card record that implements java.io.Serializable, so instances can pass through Java
 * serialization.
 */
package sg.bravetor.domain.models.account.payment

import java.io.Serializable

data class PaymentCard(
  val brand: String,
  val expiryMonth: Int,
  val expiryYear: Int,
  val id: String,
  val last4: String,
  val name: String
) : Serializable
