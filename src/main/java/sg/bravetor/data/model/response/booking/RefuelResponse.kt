/*
 * Serializable refuel result: a nullable id and two nullable strings, each with a non-null default
 * used when the key is missing.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class RefuelResponse(
    val refuelId: Int? = 0,
    val refuellingPin: String? = "",
    val cardNumber: String? = ""
)
