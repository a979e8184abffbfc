/*
 * Suspend wrapper that runs the fragment's location-availability collection and returns only when
 * it does.
 */
package booking.detail

internal class CollectLocationAvailabilityCoroutine(
    private val fragment: BookingDetailFragment
) {

    suspend operator fun invoke() {
        fragment.collectLocationAvailability()
    }
}
