/*
 * Immutable description of a button: whether it is enabled and its label, defaulting to disabled
 * with empty text.
 */
package garlanix

data class ButtonState(
    val isEnable: Boolean = false,
    val text: String = ""
)
