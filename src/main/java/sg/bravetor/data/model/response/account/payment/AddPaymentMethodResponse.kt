/*
 * Decoded result of adding a payment method; any field absent from the input stays null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class AddPaymentMethodResponse(
    val card: CardDataDetail? = null,
    val method: String? = null,
    val redirectUrl: String? = null
)
