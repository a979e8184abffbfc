/*
 * Serializable body pairing a PIN with phone and device fields, all required non-null strings.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPinRequest(
    val pinCode: String,
    val countryCode: String,
    val phoneNumber: String,
    val deviceToken: String,
    val deviceType: String,
    val deviceId: String
)
