/*
 * Compares the last known location with searchLocation. If they are equal, it refreshes with
 * clustering only when nothing has loaded yet or a search is running. Otherwise it stores
 * searchLocation on the view model and then refreshes.
 */
package app.rent

internal suspend fun RentFragment.locationUpdateCoroutine() {
    val lastKnownLocation = viewModel.getLastKnownLocation()

    if (lastKnownLocation.latitude == searchLocation.latitude && lastKnownLocation.longitude == searchLocation.longitude) {
        if (!hasLoadedCarParks || isSearching) {
            refreshCarParks(isClusterEnabled = true)
        }
    } else {
        viewModel.setSearchLocation(searchLocation)
        refreshCarParks()
    }
}
