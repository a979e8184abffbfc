/*
 * Builds "Booking Modified" properties and sends them directly to Segment. The amounts and promo
 * values come from the booking's first extension price group, not its hourly group. The booking,
 * vehicle, payment and car park maps come from the booking detail itself. It follows the
 * confirmed-booking steps but has no First Booking or Duration fields.
 */
package app.analytics

import com.segment.analytics.Properties
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

internal class BookingModifiedTracker constructor(
    private val bookingDetail: BookingDetail,
    private val analyticsTracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        // Only the first extension group is used. A null or empty list yields null, which is still
        // passed to sumDiscounts, priceOf and promoProperties.
        val extensionPriceGroup: HourlyPriceGroupData? = bookingDetail.extensionPriceGroup?.firstOrNull()
        val trackerDataProvider = analyticsTracker.trackerDataProvider
        var properties: Properties = Properties()
        val discountAmount =
            trackerDataProvider.sumDiscounts(extensionPriceGroup)
        // Each numeric put returns the Properties to keep, so the reassignment has to stay.
        properties =
            analyticsTracker.putNumericProperty(
                properties,
                "Discount Amount",
                discountAmount
            )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Total Amount",
            trackerDataProvider.priceOf(extensionPriceGroup, true)
        )
        properties = analyticsTracker.putNumericProperty(
            properties,
            "Price",
            trackerDataProvider.priceOf(extensionPriceGroup, false)
        )
        val bookingProperties: Map<String, Any?> =
            analyticsTracker.bookingProperties(bookingDetail)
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
            analyticsTracker.promoProperties(extensionPriceGroup)
        analyticsTracker.putAllProperties(
            promoProperties,
            properties
        )
        // Car park properties are merged last, after the promo values of the extension group.
        analyticsTracker.putAllProperties(
            analyticsTracker.carParkProperties(bookingDetail),
            properties
        )
        // Sent straight to Segment, not through trackWithAppsFlyerId like the confirmed and completed
        // events.
        analyticsTracker.getAnalytics()
            .track("Booking Modified", properties)
    }
}
