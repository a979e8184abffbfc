/*
 * Holds a hook that the fragment calls with the guide screen's binding after its own setup; its
 * body does no work.
 */
package app.announcement

import app.databinding2.ConfirmDialogBinding as FragmentFaceVerificationGuideBinding

fun setupBinding(binding: FragmentFaceVerificationGuideBinding) {
}
