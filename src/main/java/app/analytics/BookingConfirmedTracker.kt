/*
 * Collects a confirmed booking's analytics properties from the booking detail and its hourly price
 * group. It then hands the finished set to trackWithAppsFlyerId together with a
 * BookingConfirmedEvent that sends it later. Numeric values go through putNumericProperty, and the
 * returned Properties replaces the local value each time. The grouped maps are passed to
 * putAllProperties along with that same object.
 */
package app.analytics

import com.segment.analytics.Properties
import sg.bravetor.domain.models.booking.BookingDetail

/**
 * Builds the "Booking Confirmed" properties and sends them through trackWithAppsFlyerId with
 * BookingConfirmedEvent.
 */
internal class BookingConfirmedTracker constructor(
    private val bookingDetail: BookingDetail,
    private val analyticsTracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        val isFirstBooking: Boolean? = bookingDetail.isFirstBooking
        val hourlyPriceGroup = bookingDetail.hourlyPriceGroup
        val trackerDataProvider = analyticsTracker.trackerDataProvider
        // Duration comes from durationMinutes applied to the scheduled start and end times; First
        // Booking is put as is, even when null.
        var properties: Properties =
            Properties()
                .putValue(
                    "First Booking",
                    isFirstBooking
                )
                .putValue(
                    "Duration",
                    trackerDataProvider.durationMinutes(
                        bookingDetail.scheduledStartTime,
                        bookingDetail.scheduledEndTime
                    )
                )
        // Reassigned each time because putNumericProperty returns the Properties to keep. Total
        // Amount and Price differ only in the boolean passed to priceOf.
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Total Amount", trackerDataProvider.priceOf(hourlyPriceGroup, true)
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Price", trackerDataProvider.priceOf(hourlyPriceGroup, false)
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Discount Amount", trackerDataProvider.sumDiscounts(hourlyPriceGroup)
        )
        val bookingProperties: Map<String, Any?> =
            analyticsTracker.bookingProperties(bookingDetail)
        // The group maps are merged in a fixed order: booking, vehicle, payment, promo, then car
        // park.
        analyticsTracker.putAllProperties(
            bookingProperties,
            properties
        )
        val vehicleProperties: Map<String, Any?> =
            analyticsTracker.vehicleProperties(bookingDetail)
        analyticsTracker.putAllProperties(
            vehicleProperties,
            properties
        )
        val paymentProperties: Map<String, Any?> =
            analyticsTracker.paymentProperties(bookingDetail)
        analyticsTracker.putAllProperties(
            paymentProperties,
            properties
        )
        val promoProperties: Map<String, Any?> =
            analyticsTracker.promoProperties(hourlyPriceGroup)
        analyticsTracker.putAllProperties(
            promoProperties,
            properties
        )
        analyticsTracker.putAllProperties(
            analyticsTracker.carParkProperties(bookingDetail),
            properties
        )
        // Both flags are false here, while the content view trackers pass true.
        // BookingConfirmedEvent holds this same Properties instance, so it sends whatever the
        // object contains when it is invoked.
        analyticsTracker.trackWithAppsFlyerId(
            properties,
            false,
            false,
            BookingConfirmedEvent(
                analyticsTracker,
                properties
            )
        )
    }
}
