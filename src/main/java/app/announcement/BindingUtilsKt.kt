package app.announcement

import app.databinding2.ComposeCardBinding as FragmentFaceVerificationAnnouncementBinding

// No extra bindings are applied to this layout.
fun bindLayout(binding: FragmentFaceVerificationAnnouncementBinding) {
}
