/*
 * Carries an NRIC, token, user IP and user agent, all mutable and non-null, as a
 * java.io.Serializable data class.
 */
package sg.bravetor.domain.models.auth.faceverify

import java.io.Serializable

data class FaceVerifyPayload(
    var nric: String,
    var token: String,
    var userIp: String,
    var userAgent: String
) : Serializable
