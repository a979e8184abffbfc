/*
 * Serializable token pair; accessToken is required, while refreshToken may be null.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

@Serializable
data class Token(
    val accessToken: String,
    val refreshToken: String?
)
