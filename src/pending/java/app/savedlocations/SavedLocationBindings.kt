package app.savedlocations

import app.databinding.SavedLocationItemBinding

// Does nothing with the binding.
fun checkBinding(binding: SavedLocationItemBinding) {}
