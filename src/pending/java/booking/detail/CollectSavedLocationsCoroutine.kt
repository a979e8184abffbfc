/*
 * Suspend wrapper that runs the fragment's saved-locations collection and returns only when it
 * does.
 */
package booking.detail

internal class CollectSavedLocationsCoroutine(
    private val fragment: BookingDetailFragment
) {

    suspend operator fun invoke() {
        fragment.collectSavedLocations()
    }
}
