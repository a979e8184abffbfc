/*
 * Holds one nullable session token, read and written through kotlinx.serialization.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

/**
 * The null default lets decoding succeed when the input has no token field.
 */
@Serializable
data class TokenFaceVerifyResponse (
    val sessionToken: String? = null
)
