package hilt.fragments

import app.ui.binding2.OtpVerificationBinding

/**
 * The body is empty, so calling this never reads or changes the binding.
 */
fun checkBinding(binding: OtpVerificationBinding) {
}
