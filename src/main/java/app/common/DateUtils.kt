package app.common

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

    private fun parseServerDate(date: String): Date? =
        listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd").firstNotNullOfOrNull { form ->
            runCatching {
                SimpleDateFormat(form, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
            }.getOrNull()
        }
}
