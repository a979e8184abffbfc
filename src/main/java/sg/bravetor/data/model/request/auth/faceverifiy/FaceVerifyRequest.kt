/*
 * Serializable request body holding the nric, token, user IP and user agent strings.
 */
package sg.bravetor.data.model.request.auth.faceverifiy

import kotlinx.serialization.Serializable

@Serializable
data class FaceVerifyRequest(
    val nric: String,
    val token: String,
    val userIp: String,
    val userAgent: String
)
