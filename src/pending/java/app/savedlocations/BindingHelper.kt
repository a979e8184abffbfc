package app.savedlocations

import sg.bravetor.favourites.databinding.FragmentMySavedLocationsBinding

/**
 * The body is empty, so calling it leaves the binding unchanged.
 */
fun bindTo(binding: FragmentMySavedLocationsBinding) {
}
