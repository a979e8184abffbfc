package app.refueling

import app.refueling.databinding.FragmentEvChargerFaqBinding

object EvChargerFaqBindings {
  @JvmStatic
  fun validateBinding(binding: FragmentEvChargerFaqBinding) {
  }
}
