/*
 * Exposes a JVM-static hook that takes the booking detail MainBinding.
 */
package booking.detail

import app.booking.ui.MainBinding

object BindingValidator {
  @JvmStatic
  fun validateBinding(binding: MainBinding) {
  }
}
