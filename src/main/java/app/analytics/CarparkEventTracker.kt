/*
 * Sends a carousel-button event to Segment under the name the model supplies. The event carries
 * carpark, vehicle and proposed-timing fields, followed by the user's properties.
 */
package app.analytics

import analytics.CarouselButtonAnalyticsModel
import app.common.DateUtils2
import com.segment.analytics.Properties

internal class CarparkEventTracker constructor(
    private val analyticsModel: CarouselButtonAnalyticsModel, private val analyticsTracker: SegmentAnalyticsTracker) :
    () -> Unit {
    override fun invoke() {
        // The selected start time is reformatted before durationMinutes measures it against the
        // proposed start time. A null result is passed on as it is.
        val reformatIsoDate: String? =
            DateUtils2.reformatIsoDate(
                analyticsModel.selectedStartTime,
                true
            )
        val trackerDataProvider = analyticsTracker.trackerDataProvider
        val durationMinutes = trackerDataProvider.durationMinutes(
            reformatIsoDate,
            analyticsModel.proposedStartTime
        )
        val properties: Properties = Properties()
            .putValue(
                "Event Date Time",
                trackerDataProvider.currentTimestamp(false)
            )
            .putValue("Carpark Area Code", analyticsModel.areaCode)
            .putValue("Vehicle Plate Number", analyticsModel.plateNumber)
            .putValue("Proposed Start Time", analyticsModel.proposedStartTime)
            .putValue("Proposed Duration", analyticsModel.proposedDuration)
            .putValue("Difference between Proposed and Scheduled", durationMinutes)
        // User properties are merged in after all the event-specific fields have been put.
        val userProperties = analyticsTracker.buildUserProperties()
        analyticsTracker.putAllProperties(
            userProperties,
            properties
        )
        // The event name comes from the model, not from a fixed string.
        analyticsTracker.getAnalytics().track(analyticsModel.eventName, properties)
    }
}
