/*
 * Holds the day, date and time texts shown for one booking endpoint, with a shared all-empty
 * instance.
 */
package app.booking.datepicker

data class BookingDateTimeUiState(
    val day: String,
    val date: String,
    val time: String,
) {

    companion object {
        private val EMPTY = BookingDateTimeUiState(
            day ="",
            date = "",
            time = ""
        )

        fun empty(): BookingDateTimeUiState {
           return EMPTY
        }
    }
}
