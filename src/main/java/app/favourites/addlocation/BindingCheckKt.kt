package app.favourites.addlocation

import favouritebindings.FragmentAddSavedLocationsBinding as AddLocationBinding

// Performs no checks in this build.
fun checkBinding(binding: AddLocationBinding) {
}
