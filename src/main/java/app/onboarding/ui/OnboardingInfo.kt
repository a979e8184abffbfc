package app.onboarding.ui

import androidx.annotation.DrawableRes

/** One slide of the onboarding carousel. */
data class OnboardingInfo(@DrawableRes val image: Int, val header: String, val subHeader: String)
