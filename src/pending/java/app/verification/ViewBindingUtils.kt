package app.verification

import sg.bravetor.verification.databinding.FragmentIxrerexVerificationBinding

fun checkBinding(binding: FragmentIxrerexVerificationBinding) {
}
