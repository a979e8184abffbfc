/*
 * Holds one timeline entry as separate time, date and full-date strings.
 */
package sg.bravetor.domain.models.rent

data class TimeLine(
    val time: String,
    val date: String,
    val fullDate: String,
)
