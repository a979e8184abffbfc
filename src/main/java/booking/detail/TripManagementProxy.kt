package booking.detail

import app.analytics.AnalyticsLogger
import javax.inject.Inject

/**
 * What the booking detail shares with the rest of the trip: its log tag and the trip event
 * (car plate and booking number) sent when the user turns to live chat.
 */
class TripManagementProxy @Inject constructor(private val analyticsLogger: AnalyticsLogger) {
    fun logTag(): String = "BookingDetail"

    fun trackTripEvent(properties: Map<String, String>) {
        analyticsLogger.logCustomEvent("trip_live_chat", properties)
    }
}
