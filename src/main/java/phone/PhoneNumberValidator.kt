/*
 * Checks a phone string with a single regular-expression match.
 */
package phone

import java.util.regex.Pattern

object PhoneNumberValidator {

    // Eight digits, starting with 8 or 9
    fun isValidPhone(phone: String): Boolean {
        val pattern = Pattern.compile("^[89][0-9]{7}$")
        return pattern.matcher(phone).matches()
    }
}
