package app.announcement

import sg.bravetor.verification.databinding.FragmentFaceVerificationAnnouncementBinding

// No extra bindings are applied to this layout.
fun bindLayout(binding: FragmentFaceVerificationAnnouncementBinding) {
}
