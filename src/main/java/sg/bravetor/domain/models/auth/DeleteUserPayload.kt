/*
 * Identifies a user by country code and phone number, with an nric that may be null.
 */
package sg.bravetor.domain.models.auth

data class DeleteUserPayload(
    val countryCode: String,
    val phoneNumber: String,
    val nric: String?
)
