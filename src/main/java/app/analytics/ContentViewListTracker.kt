/*
 * Sends a carpark list view through trackWithAppsFlyerId and skips it when the searched location
 * is blank.
 */
package app.analytics

import analytics.ContentViewListAnalyticsModel
import com.segment.analytics.Properties

internal class ContentViewListTracker constructor(
    private val model: ContentViewListAnalyticsModel,
    private val analyticsTracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        val address = model.location
        // A blank location, including one made only of spaces, ends the call before anything is
        // tracked.
        if (address.isBlank()) {
            return
        }
        val id = model.carParkIds
        val name = model.carParkNames
        // The booking duration is multiplied by 60 and truncated, so 1.5 becomes 90 and 0.26
        // becomes 15.
        val duration = (model.bookingDuration * 60).toInt()
        val properties: Properties = Properties()
            .putValue(
                "Event Date Time",
                analyticsTracker.trackerDataProvider.currentTimestamp(false)
            )
            .putValue("Duration", duration)
            .putValue("Address", address)
            .putValue("Carpark id", id)
            .putValue("Carpark Name", name)
        analyticsTracker.trackWithAppsFlyerId(
            properties,
            true,
            true,
            ContentViewListEvent(
                analyticsTracker,
                properties
            )
        )
    }
}
