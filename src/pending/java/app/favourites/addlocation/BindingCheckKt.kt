package app.favourites.addlocation

import app.favourites.databinding.AddLocationBinding

// Performs no checks in this build.
fun checkBinding(binding: AddLocationBinding) {
}
