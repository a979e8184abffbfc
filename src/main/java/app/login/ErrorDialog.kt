package app.login

/**
 * An error the login screen shows in its one-button dialog until it is dismissed.
 */
data class ErrorDialog(
    val title: String,
    val message: String,
    val buttonText: String,
)
