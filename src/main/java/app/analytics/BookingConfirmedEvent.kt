/*
 * Deferred callback that sends the "Booking Confirmed" event to Segment with the properties it was
 * given.
 */
package app.analytics

import com.segment.analytics.Properties

internal class BookingConfirmedEvent constructor(
    private val analyticsTracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        analyticsTracker.getAnalytics().track("Booking Confirmed", properties)
    }
}
