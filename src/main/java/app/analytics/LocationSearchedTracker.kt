/*
 * Records a location search with its address, time, start day, duration and coordinates. It merges
 * in the user's properties and sends "Location Searched" directly to Segment.
 */
package app.analytics

import analytics.LocationSearchAnalyticsModel
import com.segment.analytics.Properties

internal class LocationSearchedTracker constructor(
    private val analyticsModel: LocationSearchAnalyticsModel,
    private val analyticsTracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // Source is always the constant "App". Start Day is derived by formatDayOfWeek from the
        // same start time that is stored raw under Scheduled Start Time. Duration is multiplied by
        // 60 and truncated, so 0.75 gives 45.
        var properties: Properties =
            Properties()
                .putValue(
                    "Event Date Time",
                    analyticsTracker.trackerDataProvider.currentTimestamp(false)
                )
                .putValue("Searched Address", analyticsModel.location)
                .putValue("Source", "App")
                .putValue(
                    "Start Day",
                    analyticsTracker.trackerDataProvider.formatDayOfWeek(analyticsModel.startBookingTime)
                )
                .putValue(
                    "Scheduled Start Time",
                    analyticsModel.startBookingTime
                )
                .putValue("Duration", (analyticsModel.duration * 60).toInt())
        // The coordinates go through putNumericProperty, and its returned Properties replaces the
        // local one each time.
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Searched Latitude",
            analyticsModel.locationLatitude
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Searched Longitude",
            analyticsModel.locationLongitude
        )
        val userProperties = analyticsTracker.buildUserProperties()
        analyticsTracker.putAllProperties(
            userProperties,
            properties
        )
        // Sent straight to Segment without trackWithAppsFlyerId, after user properties are merged in.
        analyticsTracker.getAnalytics().track("Location Searched", properties)
    }
}
