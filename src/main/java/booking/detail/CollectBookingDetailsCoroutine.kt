/*
 * Suspend wrapper that runs the fragment's booking-details collection and returns only when that
 * collection returns.
 */
package booking.detail

internal class CollectBookingDetailsCoroutine(
    private val fragment: BookingDetailFragment
) {

    suspend operator fun invoke() {
        fragment.collectBookingDetails()
    }
}
