package app.savedlocations

import favouritebindings.ItemMySavedLocationsBinding as SavedLocationItemBinding

// Does nothing with the binding.
fun checkBinding(binding: SavedLocationItemBinding) {}
