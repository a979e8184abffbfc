/*
 * Builds the "Location Viewed" event from the analytics model and logs it first to Braze, then to
 * Segment. Both property sets carry the same date, source, schedule, carpark and vehicle fields
 * plus the tracker's user properties. They differ in two fields: Braze gets a two-character area
 * code and coordinates added directly, while Segment gets the full postal code as "Carpark Area
 * Code" and coordinates through putNumericProperty. The current timestamp is read separately for
 * each event.
 */
package app.analytics

import analytics.LocationViewedAnalyticsModel
import com.braze.models.outgoing.BrazeProperties
import com.segment.analytics.Properties

/**
 * Logs the "Location Viewed" event to Braze and Segment.
 */
class LocationViewedTracker(
    private val model: LocationViewedAnalyticsModel,
    private val tracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // Keeps the first two characters of the postal code, so "123456" gives "12"; a code
        // shorter than two characters gives an empty string.
        val areaCode = model.carParkPostalCode.let {
            if (it.length >= 2) it.substring(0, 2) else ""
        }
        val userProps = tracker.buildUserProperties()
        // Computed once so that both events carry the same start day.
        val startDay = tracker.trackerDataProvider.formatDayOfWeek(model.scheduledStartTime)
        val properties = BrazeProperties()
            .addProperty("Event Date Time", tracker.trackerDataProvider.currentTimestamp(false))
            .addProperty("Source", "App")
            .addProperty("Start Day", startDay)
            .addProperty("Scheduled Start Time", model.scheduledStartTime)
            .addProperty("Scheduled End Time", model.scheduledEndTime)
            .addProperty("Carpark id", model.carParkId)
            .addProperty("Carpark Name", model.carParkName)
            .addProperty("Carpark Address", model.carParkAddress)
            .addProperty("Carpark Latitude", model.carParkLatitude)
            .addProperty("Carpark Longitude", model.carParkLongitude)
            .addProperty("Carpark Area Code", areaCode)
            .addProperty("Vehicle id", model.vehicleId)
        tracker.addBrazeProperties(userProps, properties)
        tracker.braze.logCustomEvent("Location Viewed", properties)

        val segmentProperties = Properties()
            .putValue("Event Date Time", tracker.trackerDataProvider.currentTimestamp(false))
            .putValue("Source", "App")
            .putValue("Start Day", startDay)
            .putValue("Scheduled Start Time", model.scheduledStartTime)
            .putValue("Scheduled End Time", model.scheduledEndTime)
            .putValue("Carpark id", model.carParkId)
            .putValue("Carpark Name", model.carParkName)
            .putValue("Carpark Address", model.carParkAddress)
            .putValue("Carpark Area Code", model.carParkPostalCode)
            .putValue("Vehicle id", model.vehicleId)
        // Latitude is added first by the inner call and longitude by the outer one, and the
        // returned object is used from then on rather than segmentProperties.
        val propertiesWithCoordinates = tracker.putNumericProperty(
            tracker.putNumericProperty(segmentProperties, "Carpark Latitude", model.carParkLatitude),
            "Carpark Longitude",
            model.carParkLongitude
        )
        // User properties are merged into the same object that is tracked on the next line.
        tracker.putAllProperties(userProps, propertiesWithCoordinates)
        tracker.getAnalytics().track("Location Viewed", propertiesWithCoordinates)
    }
}
