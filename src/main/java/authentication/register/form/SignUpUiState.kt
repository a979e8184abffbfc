/*
 * Immutable snapshot of the sign-up form: field values, per-field error text (null means no error)
 * and validity flags.
 */
package authentication.register.form

data class SignUpUiState(
    val gender: String = "m",
    val email: String = "",
    val emailError: String? = null,
    val prefName: String = "",
    val prefNameError: String? = null,
    val referralCode: String = "",
    val referralCodeError: String? = null,

    val isEmailValid: Boolean = false,
    val isPrefNameValid: Boolean = false
)
