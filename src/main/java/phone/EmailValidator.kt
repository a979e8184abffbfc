package phone

import android.util.Patterns

/** Checks the form of an e-mail address, as the sign-up and profile forms require. */
object EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
