/*
 * Groups a new user's sign-up details and device identifiers into one serializable value.
 */
package sg.bravetor.domain.models.auth.register

import java.io.Serializable

/**
 * Only deviceId lacks a default, so every caller must supply it.
 */
data class SignUpPayload(
        var preferredName: String = "",
        var email: String = "",
        var gender: String = "",
        var referrerReferralCode: String = "",
        val deviceToken: String = "",
        val deviceType: String = "",
        val deviceId: String
):Serializable
