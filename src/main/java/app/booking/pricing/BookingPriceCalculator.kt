/*
 * Derives figures from a `BookingDetail`: prices, discounts, lot numbers and level, weekday names,
 * current timestamps and trip durations. `totalPriceOf` adds the hourly, end-trip and extension
 * price groups through `priceOf`. `sumDiscountsForBooking` adds the same three sources through
 * `sumDiscounts`. A missing group or field counts as zero. The only held state is the injected
 * `DateUtils`, used by `durationMinutes`, and two timestamp patterns. No method depends on another
 * having been called first.
 */
package app.booking.pricing

import app.common.TextFormatter
import app.date.format.DateUtils
import app.logging.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

class BookingPriceCalculator(private val dateFormatter: DateUtils) : BookingInfoSource {

    private val offsetDateTimePattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    private val utcDateTimePattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Only the first lot entry is read; a missing car park, a missing lot list or an empty lot
     * list yields an empty list.
     */
    override fun lotNumbersOf(bookingDetail: BookingDetail): List<String> =
        bookingDetail.carPark?.carParkLots?.getOrNull(0)?.lotNumbers ?: emptyList()

    override fun normalizeTotalType(type: String?): String {
        val normalized = type?.lowercase() ?: ""
        // The match is case-insensitive, so "Final" and "FINAL" both become "total"; any other
        // value comes back with its original casing, and null becomes an empty string.
        return if (normalized == "final") "total" else (type ?: "")
    }

    override fun formatDayOfWeek(date: String): String {
        return try {
            // The input must have whole seconds and a literal trailing Z; a millisecond part makes
            // parsing fail, and any failure is logged and returns an empty string.
            val sourceSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sourceSdf.timeZone = TimeZone.getTimeZone("UTC")

            val instant = sourceSdf.parse(date)

            // The calendar uses the default time zone, so the weekday is the local one; a UTC
            // instant late in the day may land on the next local day.
            val cal = Calendar.getInstance()
            cal.time = instant

            val dayOfTheWeek: String =
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH)

            TextFormatter.capitalizeWords(dayOfTheWeek)
        } catch (e: Exception) {
            Logger2.rootTree.d(e)
            ""
        }
    }

    override fun sumTotalPrices(extensionArray: List<HourlyPriceGroupData>): Double =
        extensionArray.sumOf { priceOf(it, useTotalPrice = true) }

    override fun sumDiscounts(priceGroup: HourlyPriceGroupData?): Double =
        (priceGroup?.promocodeDiscount?.discountedValue ?: 0.0) + (priceGroup?.referralDiscount?.referralAmount ?: 0.0)

    override fun levelOf(bookingDetail: BookingDetail): String =
        bookingDetail.carPark?.carParkLots?.getOrNull(0)?.level ?: ""

    /**
     * Every value other than the card mode's value, including null, maps to 2.
     */
    override fun paymentMethodCode(method: String?): Int =
        if (method == PaymentMode.CARD.value) 1 else 2

    /**
     * With an offset, local time is written with a numeric zone such as +0800; without one, the
     * time is converted to UTC and given a literal Z suffix.
     */
    override fun currentTimestamp(withOffset: Boolean): String {
        val sdf = if (withOffset) {
            SimpleDateFormat(offsetDateTimePattern, Locale.getDefault())
        } else {
            SimpleDateFormat(utcDateTimePattern, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
        return sdf.format(Calendar.getInstance().time)
    }

    override fun sumDiscountsForBooking(bookingDetail: BookingDetail): Double {
        val hourly = sumDiscounts(bookingDetail.hourlyPriceGroup)
        val endTrip = sumDiscounts(bookingDetail.endTripPriceGroup)
        // A null extension list adds 0, and `sumDiscounts` turns each null entry into 0.
        val extensionSum = bookingDetail.extensionPriceGroup?.sumOf { sumDiscounts(it) } ?: 0.0
        return hourly + endTrip + extensionSum
    }

    override fun priceOf(data: HourlyPriceGroupData?, useTotalPrice: Boolean): Double {
        return if (useTotalPrice) {
            data?.totalPrice?: 0.0
        } else {
            data?.totalPaidAmount?: 0.0
        }
    }

    /**
     * Calculates total price for a booking.
     *
     * @param useTotalPrice If true, uses totalPrice; if false, uses totalPaidAmount
     */
    override fun totalPriceOf(
        bookingDetail: BookingDetail,
        useTotalPrice: Boolean
    ): Double {
        val hourly = priceOf(bookingDetail.hourlyPriceGroup, useTotalPrice)
        val endTrip = priceOf(bookingDetail.endTripPriceGroup, useTotalPrice)
        val extensionSum = bookingDetail.extensionPriceGroup?.sumOf {
            if (it != null) priceOf(it, useTotalPrice) else 0.0
        } ?: 0.0
        // For example, hourly 10.0, a null end-trip group and extensions of 2.5 and 3.0 give 15.5.
        return hourly + endTrip + extensionSum
    }

    override fun durationMinutes(start: String?, end: String?): Int {
        val s = start.orEmpty()
        val e = end.orEmpty()
        // If either bound is blank, the result is 0 and the formatter is never called.
        if (s.isBlank() || e.isBlank()) return 0
        val (days, hours, minutes) = dateFormatter.getDurationOrZero(s, e)
        // For example, 1 day, 2 hours and 5 minutes give 1440 + 120 + 5 = 1565 minutes.
        return (days * 24 * 60 + hours * 60 + minutes).toInt()
    }
}
