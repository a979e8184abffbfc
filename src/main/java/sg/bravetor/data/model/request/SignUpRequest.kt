/*
 * Carries sign-up details as a serializable body in which every field is a required non-null
 * string.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SignUpRequest(
    val deviceId: String,
    val deviceToken: String,
    val deviceType: String,
    val email: String,
    val gender: String,
    val preferredName: String,
    val referrerReferralCode: String
)
