/*
 * Holds a PIN check carrying the login phone fields plus the device token, type and id.
 */
package sg.bravetor.domain.models.auth.login

data class VerifyPinPayload(
    val pinCode: String,
    val countryCode:String,
    val phoneNumber:String,
    val deviceToken:String,
    val deviceType:String,
    val deviceId:String
)
