package app.faceverify

import app.databinding2.FragmentCountryPickerBinding

// Extra binding setup for the country picker layout; nothing to configure.
fun applyBinding(binding: FragmentCountryPickerBinding) {

}
