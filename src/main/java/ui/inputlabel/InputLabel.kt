/*
 * Carries a label's text, plus an error flag that defaults to false.
 */
package ui.inputlabel

data class InputLabel(
  val isError: Boolean = false,
  val labelText: String
)
