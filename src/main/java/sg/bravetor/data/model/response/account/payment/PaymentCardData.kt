/*
 * Holds one payment card's details decoded by kotlinx.serialization; only the expiry month and
 * year are non-null.
 */
package sg.bravetor.data.model.response.account.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * last4 is filled from the JSON key lastFour.
 */
@Serializable
data class PaymentCardData(
    val brand: String?,
    val expiryMonth: Int,
    val expiryYear: Int,
    val id: String?,
    @SerialName("lastFour") val last4: String?,
    val name: String?
)
