/*
 * Pairs an access and refresh token with a profile payload, each null when missing from the
 * response.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val profile: ProfileAggregatorResponse? = null
)
