package app.analytics2

/**
 * How the user logged in; label is sent as the "Login Mode" property.
 */
enum class LoginInfo(val label: String) {
    SMS_OTP("SMS OTP"),
    BIOMETRIC("Biometric")
}
