package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The server's ISO-8601 times as epoch millis, and back. A date without a time counts from its
 * midnight (UTC); an empty or unreadable text gives 0.
 */
object DateUtils {
    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    fun toMillis(date: String?): Long {
        if (date.isNullOrBlank()) return 0L
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            runCatching { return format.parse(date)!!.time }
        }
        return 0L
    }

    /** With [withTime], the full UTC time; else only the day. */
    fun formatDate(date: Date, withTime: Boolean): String =
        SimpleDateFormat(if (withTime) patterns[1] else patterns[3], Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
}
