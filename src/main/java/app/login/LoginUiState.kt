/*
 * Immutable login screen state; its defaults show no error or dialog, disable biometrics and show
 * skip.
 */
package app.login

data class LoginUiState(
    val errorMessage: String = "",
    val showErrorMessage: Boolean = false,
    val isEnabled: Boolean = false,
    val isBiometricEnabled: Boolean = false,
    val dialog: ErrorDialog? = null,
    val showSkipButton: Boolean = true
)
