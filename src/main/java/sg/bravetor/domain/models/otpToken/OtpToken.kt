/*
 * Immutable value holding an OTP token, its prefix, mobile and expiry, all as strings.
 */
package sg.bravetor.domain.models.otpToken

data class OtpToken(val otpToken: String,
                    val prefix: String,
                    val mobile: String,
                    val otpExpiry: String
)
