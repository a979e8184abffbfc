/*
 * Declares checkBinding, which accepts the screen's binding and has an empty body.
 */
package app.verification

import app.databinding2.CheckItemBinding as FragmentIxrerexVerificationBinding

fun checkBinding(binding: FragmentIxrerexVerificationBinding) {
}
