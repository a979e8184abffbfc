/*
 * Reports a completed booking as a Braze event and as a Segment event, building two parallel
 * property sets from the same booking detail. The tracker computes six property maps (booking,
 * vehicle, payment, promo, charge and carpark) once, and they are merged into both sets, so the
 * two events carry the same booking data. Only the Braze set also gets buildUserProperties in this
 * method. The Segment event is passed to trackWithAppsFlyerId as a lambda, and the completion
 * callback runs after that call returns.
 */
package app.analytics

import com.braze.models.outgoing.BrazeProperties
import com.segment.analytics.Properties
import sg.bravetor.domain.models.booking.BookingDetail

internal class BookingCompletedTracker constructor(
    private val bookingDetail: BookingDetail, private val analyticsTracker: SegmentAnalyticsTracker,
    private val completedOnSuccess: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null isFirstBooking is reported as false in both events.
        val isFirstBooking: Boolean = bookingDetail.isFirstBooking ?: false
        val bookingProperties: Map<String, Any?> = analyticsTracker.bookingProperties(bookingDetail)
        val vehicleProperties: Map<String, Any?> = analyticsTracker.vehicleProperties(bookingDetail)
        val paymentProperties: Map<String, Any?> = analyticsTracker.paymentProperties(bookingDetail)
        val promoProperties: Map<String, Any?> =
            analyticsTracker.promoProperties(bookingDetail.endTripPriceGroup)
        val chargeProperties: Map<String, Any?> = analyticsTracker.chargeProperties(bookingDetail)
        val carParkProperties: Map<String, Any?> = analyticsTracker.carParkProperties(bookingDetail)
        // trackerDataProvider supplies the duration, both totals and the discount sum used by both
        // events.
        val trackerDataProvider = analyticsTracker.trackerDataProvider
        // Mileage falls back to 0 when there is no end-trip price group; Total Amount and Price
        // differ only in the boolean passed to totalPriceOf.
        val brazeProperties: BrazeProperties =
            BrazeProperties()
                .addProperty("First Booking", isFirstBooking)
                .addProperty("Mileage", bookingDetail.endTripPriceGroup?.mileageKilometer ?: 0)
                .addProperty(
                    "Duration",
                    trackerDataProvider.durationMinutes(
                        bookingDetail.scheduledStartTime,
                        bookingDetail.scheduledEndTime
                    )
                )
                .addProperty("Total Amount", trackerDataProvider.totalPriceOf(bookingDetail, true))
                .addProperty("Price", trackerDataProvider.totalPriceOf(bookingDetail, false))
                .addProperty("Discount Amount", trackerDataProvider.sumDiscountsForBooking(bookingDetail))
        // All six maps, then the user properties, are merged into the one Braze properties object
        // before it is logged.
        analyticsTracker.addBrazeProperties(bookingProperties, brazeProperties)
        analyticsTracker.addBrazeProperties(vehicleProperties, brazeProperties)
        analyticsTracker.addBrazeProperties(paymentProperties, brazeProperties)
        analyticsTracker.addBrazeProperties(promoProperties, brazeProperties)
        analyticsTracker.addBrazeProperties(chargeProperties, brazeProperties)
        analyticsTracker.addBrazeProperties(carParkProperties, brazeProperties)
        // User properties are added to the Braze event only; the Segment properties below never
        // receive buildUserProperties here.
        analyticsTracker.addBrazeProperties(analyticsTracker.buildUserProperties(), brazeProperties)
        // The Braze event is logged before trackWithAppsFlyerId is reached, so it does not depend on the
        // gating applied to the Segment call.
        analyticsTracker.braze.logCustomEvent(
            "Booking Completed",
            brazeProperties
        )
        // This is a var because each putNumericProperty result is reassigned and used from then
        // on, rather than assuming the same object comes back.
        var properties: Properties =
            Properties()
                .putValue("First Booking", isFirstBooking)
                .putValue("Mileage", bookingDetail.endTripPriceGroup?.mileageKilometer ?: 0)
                .putValue(
                    "Duration",
                    trackerDataProvider.durationMinutes(
                        bookingDetail.scheduledStartTime,
                        bookingDetail.scheduledEndTime
                    )
                )
        // The Segment side adds Total Amount, Price and Discount Amount through
        // putNumericProperty, while the Braze side above adds the same values directly with
        // addProperty.
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Total Amount", trackerDataProvider.totalPriceOf(bookingDetail, true)
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Price", trackerDataProvider.totalPriceOf(bookingDetail, false)
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Discount Amount", trackerDataProvider.sumDiscountsForBooking(bookingDetail)
        )
        // The return value is ignored here, so these merges only reach the event if
        // putAllProperties writes into the object passed to it.
        analyticsTracker.putAllProperties(bookingProperties, properties)
        analyticsTracker.putAllProperties(vehicleProperties, properties)
        analyticsTracker.putAllProperties(paymentProperties, properties)
        analyticsTracker.putAllProperties(promoProperties, properties)
        analyticsTracker.putAllProperties(chargeProperties, properties)
        analyticsTracker.putAllProperties(carParkProperties, properties)
        // Only an exact, case-sensitive "Suspend" status marks the account, and a null
        // paymentFailed or failedStatus skips it; this runs before the Segment call is handed off.
        if (bookingDetail.paymentFailed?.failedStatus == "Suspend") {
            analyticsTracker.markAccountSuspended()
        }
        // The Segment track call happens only inside this lambda, so whether and when it is sent
        // is up to trackWithAppsFlyerId.
        analyticsTracker.trackWithAppsFlyerId(
            properties,
            false,
            false
        ) {
            // Sends the properties unchanged as the Segment "Booking Completed" event.
            analyticsTracker.getAnalytics().track("Booking Completed", properties)
        }
        // Runs as soon as trackWithAppsFlyerId returns, whatever trackWithAppsFlyerId did with the track lambda.
        completedOnSuccess()
    }
}
