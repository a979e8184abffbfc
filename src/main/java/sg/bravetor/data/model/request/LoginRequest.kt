/*
 * Serializable payload holding a country code and phone number as plain strings.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val countryCode: String,
    val phoneNumber: String,
)
