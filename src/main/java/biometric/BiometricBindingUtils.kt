package biometric

import app.ui.binding2.FragmentBiometricSetupBinding

// Performs no checks on the binding.
fun validateBinding(binding: FragmentBiometricSetupBinding) {
}
