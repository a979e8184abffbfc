package app.date.format

import app.common.DateUtils2
import bc.e_2
import bc.f_2
import bc.p_2
import bc.s_2
import app.logging.a_2
import dc.b_2
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtils {

    companion object

    /**
     * On any parse or format failure the error is logged and an empty string is returned.
     */
    fun convertDatePattern(date: String, originPattern: String, targetPattern: String): String {
        return try {
            val localDate: e_2 =
                e_2.w0(date, b_2.h(originPattern))
            localDate.t(b_2.h(targetPattern))
        } catch (e: Exception) {
            a_2.a.d(e)
            ""
        }
    }

    /**
     * Input with an offset or zone is tried first; on failure the text is re-parsed as a plain
     * local date-time.
     */
    fun convertZonedDate(date: String, targetPattern: String): String {
        return try {
            val zoneDate = s_2.h0(date)
            val localDate = zoneDate.t0(p_2.u())
            localDate.s(b_2.h(targetPattern))
        } catch (e: Exception) {
            // When both attempts fail, an empty string is returned without logging.
            try {
                val localDate =
                    e_2.w0(date, b_2.h("yyyy-MM-dd'T'HH:mm:ss"))
                localDate.t(
                    b_2.h(
                        targetPattern
                    )
                )
            } catch (e: Exception) {
                ""
            }

        }
    }

    /**
     * Null or unparseable input logs the error and returns an empty string.
     */
    fun formatDisplayTime(s: String?): String {
        var type1 = ""
        try {
            val rnDate = normalizeDate(s ?: "")
            val date: Date = DateUtils2.parseDate(rnDate)
            val sdf: SimpleDateFormat = SimpleDateFormat("d MMM, hh:mm a", Locale.getDefault())
            val symbols = DateFormatSymbols(Locale.getDefault())
            // Forces lowercase am/pm whatever the default locale supplies.
            symbols.amPmStrings = arrayOf("am", "pm")
            sdf.dateFormatSymbols = symbols
            type1 = sdf.format(date)
        } catch (ex: Exception) {
            a_2.a.d(ex)
        }
        return type1
    }

    /**
     * A blank start means now. If the end is before the start, every part comes out negative.
     */
    fun getDuration(startDateString: String, endDateString: String): Triple<Int, Int, Int> {
        val startTime = if (startDateString.isBlank()) {
            var now = s_2.a0()
            now.t0(p_2.r("Asia/Singapore"))
        } else {
            val startTime = s_2.h0(startDateString)
            startTime.t0(p_2.r("Asia/Singapore"))
        }
        val endTime = s_2.h0(endDateString)

        val zonedEndTime = endTime.t0(p_2.r("Asia/Singapore"))

        val minutes = fc.b_2.MINUTES.b(startTime, zonedEndTime).toFloat()

        // For example, 1530 minutes gives 1.0625 days, so 1 day, 1 hour and 30 minutes.
        val days = minutes/1440
        val hours = (days % 1) *24
        val minute = (hours % 1)*60

        return Triple(days.toInt(), hours.toInt(), minute.toInt())
    }

    fun getDurationOrZero(startDateString: String, endDateString: String): Triple<Int, Int, Int> {
        return try {
            val startTime = f_2.i0(
                startDateString,
                b_2.h("yyyy-MM-dd'T'HH:mm:ss'Z'")
            )
            val endTime = f_2.i0(
                endDateString,
                b_2.h("yyyy-MM-dd'T'HH:mm:ss'Z'")
            )

            // Both inputs must end in a literal Z, or the result is all zeros.
            val entireDays = fc.b_2.MINUTES.b(startTime, endTime)/1440.0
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
     * Throws on unparseable input, so callers must catch.
     */
    fun normalizeDate(date: String): String{
        val zoneDate = s_2.h0(date)
        val localDate = zoneDate.t0(p_2.u())
        return localDate.s(b_2.h("yyyy-MM-dd'T'HH:mm:ss'Z'"))
    }
}
