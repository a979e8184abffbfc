/*
 * Holds a login request's country code and phone number as separate strings.
 */
package sg.bravetor.domain.models.auth.login

data class LoginPayload(
    val countryCode: String,
    val phoneNumber: String,
)
