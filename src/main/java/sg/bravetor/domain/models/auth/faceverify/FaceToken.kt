/*
 * Holds an access token with its expiry value and token type; each field is nullable and defaults
 * to null.
 */
package sg.bravetor.domain.models.auth.faceverify

import kotlinx.serialization.Serializable

@Serializable
data class FaceToken(val accessToken: String? = null,
        val expiresIn: Int? = null,
        val tokenType: String? = null)
