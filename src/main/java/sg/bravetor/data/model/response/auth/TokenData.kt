/*
 * Serializable pair of access and refresh tokens, each null when its key is absent.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class TokenData(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
