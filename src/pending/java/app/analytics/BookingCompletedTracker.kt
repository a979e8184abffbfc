package app.analytics

import com.segment.analytics.Properties

class BookingCompletedTracker(
    private val tracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    /**
     * Sends the supplied properties unchanged as the Segment "Booking Completed" event.
     */
    override fun invoke() {
        tracker.analytics.track("Booking Completed", properties)
    }
}
