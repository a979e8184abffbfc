/*
 * Defines the outcomes a saved-locations flow reports: nothing pending, old locations replaced by
 * new ones, dismissal, or failure with its cause.
 */
package app.favourites.addlocation

import sg.bravetor.domain.models.account.SavedLocations

sealed class SavedLocationsAction {
    object Idle : SavedLocationsAction()

    data class ReplaceSavedLocations(
            val oldSavedLocationsLegacy: SavedLocations,
            val newSavedLocationsLegacy: SavedLocations,
    ) : SavedLocationsAction()

    object Dismiss : SavedLocationsAction()
    data class Error(val error: Throwable) : SavedLocationsAction()
}
