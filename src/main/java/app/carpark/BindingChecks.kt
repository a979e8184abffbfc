/*
 * Declares requireBinding, which takes a SearchBinding and does nothing with it.
 */
package app.carpark

import app.ui.binding.SearchBinding

public fun requireBinding(binding: SearchBinding) {
  // Intentionally empty.
}
