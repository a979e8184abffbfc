package app.faceverify

import app.databinding2.LoadingBinding as FragmentIxrerexIdVerificationBinding

// Extra binding setup for the ID verification layout; nothing to configure.
fun applyBinding(binding: FragmentIxrerexIdVerificationBinding) {

}
