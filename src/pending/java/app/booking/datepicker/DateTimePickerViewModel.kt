/*
 * Feeds the date-time dialog two read-only StateFlows, one for the booking start and one for the
 * end. updateStartDateTime and updateEndDateTime format a Date through formatDateTime and replace
 * the whole state object. logEvent forwards analytics events to the logger.
 */
package app.booking.datepicker

import app.R
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.StringProvider
import app.common.isToday
import app.ui2.BaseViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimePickerViewModel(
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Nothing in this class moves uiState past Initial.
     */
    override val uiState: MutableStateFlow<DateTimePickerState> =
        MutableStateFlow(DateTimePickerState.Initial)

    /**
     * These fall back to "" when the saved state has no value under the key.
     */
    var startDate: String = savedStateHandle["START_DATE"] ?: ""
    var endDate: String = savedStateHandle[" END_DATE"] ?: ""

    /**
     * A private mutable flow sits behind a read-only public view, so only this class can change
     * what the dialog shows.
     */
    private val startMutableState = MutableStateFlow(BookingDateTimeUiState.empty())
    val startState: StateFlow<BookingDateTimeUiState> = startMutableState

    private val endMutableState = MutableStateFlow(BookingDateTimeUiState.empty())
    val endState: StateFlow<BookingDateTimeUiState> = endMutableState

    fun logEvent(eventName: TrackingEvent, properties: Map<String, Any> = emptyMap()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    /**
     * The locale defaults to the device default, and each call replaces the day, date and time
     * together.
     */
    fun updateEndDateTime(endDate: Date, locale: Locale = Locale.getDefault()) {

       val (day, date, time) = formatDateTime(endDate, locale)

        endMutableState.value = BookingDateTimeUiState(day, date, time)

    }

    fun updateStartDateTime(startDateTime: Date, locale: Locale = Locale.getDefault()) {

      val (day, date, time) = formatDateTime(startDateTime, locale)
        startMutableState.value = BookingDateTimeUiState(day, date, time)

    }

    private fun formatDateTime(
        date: Date,
        locale: Locale
    ): Triple<String, String, String> {
        // New formatters are built on each call, so no SimpleDateFormat instance is shared between
        // calls. "h:mm a" gives 12-hour time with an AM/PM marker, for example "9:05 PM".
        val dateFormat = SimpleDateFormat("d MMM yyyy", locale)
        val timeFormat = SimpleDateFormat("h:mm a", locale)

        val formattedDate = dateFormat.format(date)

        val day = stringProvider.getString(R.string.booking_horizontal_date_picker_day)
        val time = timeFormat.format(date)

        // The day label and its ",\n" suffix are returned only when isToday(date) is true.
        // Otherwise the first element is "", and the dialog shows just the date.
        return Triple(if (isToday(date)) "$day,\n" else "",
            formattedDate,
            time)
    }

}
