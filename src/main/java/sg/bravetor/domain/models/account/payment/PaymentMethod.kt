/*
 * Holds a payment method whose details, id, default flag and method are all nullable.
 */
package sg.bravetor.domain.models.account.payment

import kotlinx.serialization.Serializable

import sg.bravetor.domain.models.booking.PaymentDetail

/**
 * Works with both kotlinx serialization and Java serialization.
 */
@Serializable
data class PaymentMethod(
  val details: PaymentDetail?,
  val id: Int?,
  val isDefault: Boolean?,
  val method: String?
) : java.io.Serializable
