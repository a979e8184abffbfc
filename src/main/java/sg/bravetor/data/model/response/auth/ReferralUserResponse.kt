/*
 * Serializable holder whose three nullable strings default to empty when the key is missing.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ReferralUserResponse(
    val createdAt: String? = "",
    val fullName: String? = "",
    val status: String? = ""
)
