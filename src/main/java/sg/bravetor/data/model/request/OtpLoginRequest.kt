/*
 * Serializable payload holding loginOtp, the country code and phone number, plus device token,
 * type and id strings.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class OtpLoginRequest(
    val loginOtp: String,
    val countryCode: String,
    val phoneNumber: String,
    val deviceToken: String,
    val deviceType: String,
    val deviceId: String
)
