/*
 * Callback for a selected date range that puts the start string in the header and the end string
 * in the footer, then starts the booking.
 */
package booking.detail

internal class DateRangeSelected(
    private val fragment: BookingDetailFragment
) : Function2<String, String, Unit> {

    override fun invoke(startDateString: String, endDateString: String) {
        fragment.setBookingHeader(startDateString)
        fragment.setBookingFooter(endDateString)
        fragment.viewModelOf.startBooking()
    }
}
