/*
 * Models onboarding as a closed set of states: fixed stages are singletons, and OTP, profile and
 * error stages carry data.
 */
package hilt.fragments

import app.ui3.GetgoError as AppError

sealed class OnboardingState {
    object Initial : OnboardingState()
    object Loading : OnboardingState()
    data class OtpVerified(val hasSetupBiometric: Boolean) : OnboardingState()
    data class CreateProfile(private val message: String) : OnboardingState()
    object Completed : OnboardingState()
    data class Error(val error: AppError) : OnboardingState()
}
