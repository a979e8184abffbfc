package app.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
}
