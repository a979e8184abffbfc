package app.faceverify

import app.databinding2.SearchBarBinding as FragmentCountryPickerBinding

// Extra binding setup for the country picker layout; nothing to configure.
fun applyBinding(binding: FragmentCountryPickerBinding) {

}
