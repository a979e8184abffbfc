/*
 * Request body carrying only a card number, serialized under the card_number key.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetRefuelPinRequest(
    @SerialName("card_number") val cardNumber: String,
)
