/*
 * Throwable carrying a numeric code; localized message returns the plain message.
 */
package errors

open class CodedException(override val message: String, open val code: Int) : Throwable(message) {

    override fun getLocalizedMessage() = message

}
