/*
 * Carries the redirect URL for a card's 3DS step, possibly null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentCard3DSData(
    val redirectUrl: String?
)
