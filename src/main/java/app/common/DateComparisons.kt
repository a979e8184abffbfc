package app.common

import java.util.Calendar
import java.util.Date

/** True when this date falls on an earlier calendar day than [other] (the time of day is ignored). */
fun Date.isDayBefore(other: Date): Boolean {
    fun dayOf(date: Date) = Calendar.getInstance().apply { time = date }.let {
        it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR)
    }
    return dayOf(this) < dayOf(other)
}
