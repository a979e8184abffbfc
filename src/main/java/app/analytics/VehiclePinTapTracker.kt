/*
 * Counts a carpark's vehicles by their next-available minutes and takes the distance and duration
 * from the first vehicle in the list. It sends these counts, a pin state derived from them, and
 * the user properties as the Segment "Vehicle Pin Tap" event.
 */
package app.analytics

import analytics.VehiclePinTapAnalyticsModel
import app.common.DateUtils2
import com.segment.analytics.Properties

/**
 * Tracks a tap on a carpark pin, summarising how many vehicles are available now, later or not at all.
 */
class VehiclePinTapTracker(
    private val model: VehiclePinTapAnalyticsModel,
    private val tracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        val vehicleSummary = model.vehicles
        // A null vehicle list counts as empty, which gives zero in every count and the 0.0 and 0
        // defaults below.
        val vehicleList = vehicleSummary.vehicles ?: emptyList()
        // Exactly 0 counts as available now, 15 to 60 inclusive as available later and over 60 as
        // unavailable. Values of 1 to 14, such as 5, fall in no bucket, and so does a null.
        val availableNow = vehicleList.count { it.nextAvailableMin == 0 }
        val unavailable = vehicleList.count { (it.nextAvailableMin ?: 0) > 60 }
        val availableLater = vehicleList.count { (it.nextAvailableMin ?: 0) in 15..60 }
        // The first entry is treated as the closest vehicle, and the list order is not checked
        // here.
        val closest = vehicleList.getOrNull(0)
        val minDistance = closest?.distance ?: 0.0
        val minDuration = closest?.duration ?: 0
        // The pin state depends only on the now and later counts, not on the unavailable count.
        val pinState = tracker.pinStateLabel(availableNow, availableLater)
        var segmentProperties = Properties()
            .putValue("Event Date Time", tracker.trackerDataProvider.currentTimestamp(false))
            .putValue("Pin State", pinState)
            .putValue("Number of Available", availableNow)
            .putValue("Number of Available Later", availableLater)
            .putValue("Number of Unavailable", unavailable)
            .putValue("Distance to User", minDistance)
        segmentProperties = segmentProperties.putValue("Carpark Area Code", vehicleSummary.postalCode ?: "")
        segmentProperties = segmentProperties.putValue("Duration", minDuration)
        val userProps = tracker.buildUserProperties()
        tracker.putAllProperties(userProps, segmentProperties)
        // Scheduled Start Time is added after the user properties are merged, reformatted by
        // DateUtils2 from the model's start time.
        segmentProperties = segmentProperties.putValue("Scheduled Start Time", DateUtils2.reformatIsoDate(model.userStartTime, true))
        tracker.getAnalytics().track("Vehicle Pin Tap", segmentProperties)
    }
}
