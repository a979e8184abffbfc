/*
 * Confirm callback that asks the view model to extend the booking to the fragment's current start
 * and end dates.
 */
package booking.extend

internal class SubmitChangeAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            baseViewModel.confirmExtend(baseViewModel.BOOKING_ID, startDate, endDate)
        }
    }
}
