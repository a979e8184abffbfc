/*
 * Declares the booking-derived values that tracking code reads instead of computing them itself:
 * money sums, prices, minutes, codes and display strings. Each value is taken from a
 * BookingDetail, an hourly price group or raw strings.
 */
package app.booking.pricing

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

/** Booking figures the trackers report; BookingPriceCalculator computes them. */
interface BookingInfoSource {
    fun lotNumbersOf(bookingDetail: BookingDetail): List<String>
    fun normalizeTotalType(type: String?): String
    fun formatDayOfWeek(date: String): String
    fun sumTotalPrices(extensionArray: List<HourlyPriceGroupData>): Double
    fun sumDiscounts(priceGroup: HourlyPriceGroupData?): Double
    fun levelOf(bookingDetail: BookingDetail): String
    fun paymentMethodCode(method: String?): Int
    fun currentTimestamp(withOffset: Boolean): String
    fun sumDiscountsForBooking(bookingDetail: BookingDetail): Double
    fun priceOf(data: HourlyPriceGroupData?, useTotalPrice: Boolean): Double
    fun totalPriceOf(bookingDetail: BookingDetail, useTotalPrice: Boolean): Double
    fun durationMinutes(start: String?, end: String?): Int
}
