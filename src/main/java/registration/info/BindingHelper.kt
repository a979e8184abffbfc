/*
 * Accepts the register-info view binding and performs no work with it.
 */
package registration.info

import authentication.databinding.FragmentSetupRegisterInfoBinding

fun validateBinding(binding: FragmentSetupRegisterInfoBinding) {
    // no-op
}
