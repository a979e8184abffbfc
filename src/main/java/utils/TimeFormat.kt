package utils

import java.util.Locale

/**
 * Remaining time of a countdown as minutes and seconds, e.g. 299000 ms → "04:59".
 */
fun formatTime(millis: Long): String {
    val totalSeconds = millis / 1000
    return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}
