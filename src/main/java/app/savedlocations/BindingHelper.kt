/*
 * Receives the saved-locations view binding and returns without acting on it.
 */
package app.savedlocations

import favouritebindings.FragmentMySavedLocationsBinding

fun bindTo(binding: FragmentMySavedLocationsBinding) {
}
