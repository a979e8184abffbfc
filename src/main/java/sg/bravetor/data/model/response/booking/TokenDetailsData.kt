/*
 * Serializable token details; every field defaults to null, so keys missing from the input still
 * decode.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class TokenDetailsData(
    val deviceId: String? = null,
    val provider: String? = null,
    val sessionKey: String? = null,
    val token: String? = null,
)
