package app.common

import app.time.CountdownTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date text for the inbox content cards: a card's time as the user's local date and time.
 */
object DateUtils {

    @JvmStatic
    fun getDisplayDateFormat(): String = "d MMM yyyy, h:mm a"

    /**
     * Formats [timestamp] with [pattern]; [inSeconds] says the timestamp counts seconds (as Braze
     * card times do) rather than milliseconds.
     */
    @JvmStatic
    fun formatTimestamp(timestamp: Long, pattern: String, inSeconds: Boolean): String {
        val millis = if (inSeconds) timestamp * 1000 else timestamp
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /** A server date (ISO date-time in UTC, or a plain day) shown with [pattern] in the device's zone. */
    @JvmStatic
    fun getTimeFromServerDate(date: String, pattern: String): String {
        val parsed = parseServerDate(date) ?: return ""
        return SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
    }

    /** A server timestamp as a Date, or null when it can't be parsed. */
    @JvmStatic
    fun parseDateOrNull(date: String): Date? = parseServerDate(date)

    private fun parseServerDate(date: String): Date? =
        listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd").firstNotNullOfOrNull { form ->
            runCatching {
                SimpleDateFormat(form, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
            }.getOrNull()
        }

    // area: cardetails
    /**
     * The time from [start] to [end] (server dates) as "dd:hh:mm": days, hours and minutes, each two
     * digits; "" when either date can't be read.
     */
    @JvmStatic
    fun formatDuration(start: String, end: String): String {
        val from = parseServerDate(start) ?: return ""
        val to = parseServerDate(end) ?: return ""
        val minutes = (to.time - from.time) / 60_000
        return String.format(Locale.US, "%02d:%02d:%02d", minutes / 1440, minutes % 1440 / 60, minutes % 60)
    }

    @JvmStatic
    fun parseDate(date: String, pattern: String): Date? =
        runCatching { SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date) }.getOrNull()

    @JvmStatic
    fun formatDate(date: Date?, pattern: String): String =
        date?.let { SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it) }.orEmpty()

    /** The countdown at [end] to [start] (server date strings), below zero once [start] has passed; zero when either can't be read. */
    @JvmStatic
    fun durationBetween(start: String, end: String): CountdownTime {
        val from = parseServerDate(start) ?: return CountdownTime.ZERO
        val to = parseServerDate(end) ?: return CountdownTime.ZERO
        return CountdownTime((from.time - to.time) / 1000)
    }
}
