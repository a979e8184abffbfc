package app.announcement

import sg.bravetor.verification.databinding.FragmentFaceVerificationGuideBinding

/**
 * Runs last in onViewCreated, after views and click listeners are set up.
 */
fun setupBinding(binding: FragmentFaceVerificationGuideBinding) {
}
