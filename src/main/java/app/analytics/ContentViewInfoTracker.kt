/*
 * Builds carpark and vehicle properties for a viewed carpark's details. It passes them to
 * trackWithAppsFlyerId along with a ContentViewInfoEvent that sends them.
 */
package app.analytics

import analytics.ContentViewInfoAnalyticsModel
import com.segment.analytics.Properties

internal class ContentViewInfoTracker constructor(
    private val model: ContentViewInfoAnalyticsModel, private val analyticsTracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // Unlike the list tracker, Duration is taken from the model without any conversion.
        val properties: Properties = Properties()
            .putValue("Address", model.carparkAddress)
            .putValue("Carpark id", model.carparkId)
            .putValue("Carpark Name", model.carparkName)
            .putValue(
                "Event Date Time",
                analyticsTracker.trackerDataProvider.currentTimestamp(false)
            )
            .putValue("Duration", model.duration)
            .putValue("Vehicle id", model.vehicleId)
            .putValue("Vehicle Make", model.vehicleMakeName)
            .putValue("Vehicle Model", model.vehicleModelName)
            .putValue("Vehicle Plate Number", model.vehiclePlateNumber)
        // Both flags are true, as in the list tracker, while the booking confirmed tracker passes
        // false.
        analyticsTracker.trackWithAppsFlyerId(
            properties,
            true,
            true,
            ContentViewInfoEvent(
                analyticsTracker,
                properties
            )
        )
    }
}
