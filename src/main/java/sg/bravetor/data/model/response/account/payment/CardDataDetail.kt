/*
 * Card details nested in AddPaymentMethodResponse; every property defaults to null, so decoding
 * accepts input that omits any of them.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class CardDataDetail(
    val bin: String? = null,
    val brand: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val id: Int? = null,
    val lastFour: String? = null,
    val name: String? = null,
    val status: Int? = null
)
