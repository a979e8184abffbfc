/*
 * Exposes a JVM-static validation hook that takes the FAQ screen's web view binding.
 */
package app.refueling

import app.binding2.WebViewBinding as FragmentEvChargerFaqBinding

object EvChargerFaqBindings {
  @JvmStatic
  fun validateBinding(binding: FragmentEvChargerFaqBinding) {
  }
}
