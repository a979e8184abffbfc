/*
 * Converts and formats date-time strings using java.time and SimpleDateFormat, and splits the time
 * between two timestamps into days, hours and minutes. Most methods catch parse failures and
 * return an empty string or zeros instead. getDuration and normalizeDate let parse exceptions
 * reach the caller.
 */
package app.date.format

import app.common.DateUtils2
import app.logging.Logger2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtils {

    companion object

    /**
     * Parses the input as a date-only LocalDate with originPattern and rewrites it with
     * targetPattern. Any parse or pattern error is logged and returns an empty string.
     */
    fun convertDatePattern(date: String, originPattern: String, targetPattern: String): String {
        return try {
            val localDate: LocalDate =
                LocalDate.parse(date, DateTimeFormatter.ofPattern(originPattern))
            localDate.format(DateTimeFormatter.ofPattern(targetPattern))
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }

    /**
     * First parses an ISO string carrying an offset or zone, moves it to the device's default zone
     * and formats it. If that fails, it retries as a local date-time with no offset and formats it
     * unchanged. It returns an empty string only when both attempts fail, and that second failure
     * is not logged.
     */
    fun convertZonedDate(date: String, targetPattern: String): String {
        return try {
            val zoneDate = ZonedDateTime.parse(date)
            val localDate = zoneDate.withZoneSameInstant(ZoneId.systemDefault())
            localDate.format(DateTimeFormatter.ofPattern(targetPattern))
        } catch (e: Exception) {
            try {
                val localDate =
                    LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
                localDate.format(
                    DateTimeFormatter.ofPattern(
                        targetPattern
                    )
                )
            } catch (e: Exception) {
                ""
            }

        }
    }

    /**
     * A null or unparseable input makes normalizeDate throw. The exception is logged and the empty
     * starting value is returned.
     */
    fun formatDisplayTime(s: String?): String {
        var type1 = ""
        try {
            val rnDate = normalizeDate(s ?: "")
            val date: Date = DateUtils2.parseDate(rnDate)
            val sdf: SimpleDateFormat = SimpleDateFormat("d MMM, hh:mm a", Locale.getDefault())
            val symbols = DateFormatSymbols(Locale.getDefault())
            // Replaces the locale's AM/PM markers so the output ends in lowercase am or pm.
            symbols.amPmStrings = arrayOf("am", "pm")
            sdf.dateFormatSymbols = symbols
            type1 = sdf.format(date)
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
        return type1
    }

    /**
     * Counts whole minutes from start, or from now when start is blank, to end, with both moved to
     * Asia/Singapore first. Unparseable input throws. An end before the start gives negative
     * parts, because division truncates toward zero.
     */
    fun getDuration(startDateString: String, endDateString: String): Triple<Int, Int, Int> {
        val startTime = if (startDateString.isBlank()) {
            var now = ZonedDateTime.now()
            now.withZoneSameInstant(ZoneId.of("Asia/Singapore"))
        } else {
            val startTime = ZonedDateTime.parse(startDateString)
            startTime.withZoneSameInstant(ZoneId.of("Asia/Singapore"))
        }
        val endTime = ZonedDateTime.parse(endDateString)

        val zonedEndTime = endTime.withZoneSameInstant(ZoneId.of("Asia/Singapore"))

        val minutes = ChronoUnit.MINUTES.between(startTime, zonedEndTime)

        // For example, 1530 minutes gives 1 day, 1 hour and 30 minutes.
        val days = minutes/1440
        val hours = (minutes % 1440)/60
        val minute = minutes % 60

        return Triple(days.toInt(), hours.toInt(), minute.toInt())
    }

    /**
     * Both strings must match the pattern exactly, including the literal Z, and are read as local
     * date-times. Any mismatch returns all zeros.
     */
    fun getDurationOrZero(startDateString: String, endDateString: String): Triple<Int, Int, Int> {
        return try {
            val startTime = LocalDateTime.parse(
                startDateString,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            )
            val endTime = LocalDateTime.parse(
                endDateString,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            )

            // Gives the days as a fraction. For example, 1530 minutes gives 1.0625, so days is 1,
            // hours is 0.0625*24 = 1.5 truncated to 1, and minutes is 0.5*60 = 30.
            val entireDays = ChronoUnit.MINUTES.between(startTime, endTime)/1440.0
            val interDays = entireDays.toInt()
            val interHours = entireDays%(1)*24
            var interHrs = interHours.toInt()
            var interMins = ((interHours%(1))*60).toInt()

            when (interMins) {
                //14,29,44 rounded minute to be 15,30,45
                14,29,44 ->{
                    interMins++
                }
                //59 minutes rounded up to the next hour
                59 ->{
                    interMins = 0
                    interHrs++
                }

            }
            return Triple(interDays, interHrs, interMins)
        } catch (e: Exception) {
            Triple(0,0,0)
        }

    }

    /**
     * Moves a zoned ISO string to the default zone and writes its local wall time followed by a
     * literal Z. Parse errors reach the caller.
     */
    fun normalizeDate(date: String): String{
        val zoneDate = ZonedDateTime.parse(date)
        val localDate = zoneDate.withZoneSameInstant(ZoneId.systemDefault())
        return localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
    }
}
