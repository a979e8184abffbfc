/*
 * Overload for a detail binding whose body is empty, so calling it has no effect.
 */
package app.rent

import app.ui.binding.DetailBinding

fun checkBinding(binding: DetailBinding) {
}
