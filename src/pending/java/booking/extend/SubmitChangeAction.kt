package booking.extend

/**
 * Reads the date and discount when clicked, not when this is built.
 */
private class SubmitChangeAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            baseViewModel.submitChange(baseViewModel.currentBooking(), expandedDate, discountName)
        }
    }
}
