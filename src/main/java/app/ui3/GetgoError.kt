/*
 * Error data with a title, a message and a code that defaults to -1.
 */
package app.ui3

data class GetgoError(val title: String, val message: String, val errorCode: Int = -1)
