/*
 * Identifies the user in Segment with the latitude and longitude of the booking's carpark, each as
 * a string.
 */
package app.analytics

import com.segment.analytics.Traits
import sg.bravetor.domain.models.booking.BookingDetail

class LastBookingTraitsBuilder(
    private val detail: BookingDetail,
    private val tracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // A missing carPark or coordinate gives null here rather than a default string, and that
        // null is what putValue receives.
        val lastBookingLocationLatitude: String? = detail.carPark?.latitude?.toString()
        val lastBookingLocationLongitude: String? = detail.carPark?.longitude?.toString()

        val lastBookingTraits = Traits()
            .putValue("Last Booking Car Location Latitude", lastBookingLocationLatitude)
            .putValue("Last Booking Car Location Longitude", lastBookingLocationLongitude)

        tracker.identifyTraits(lastBookingTraits)
    }
}
