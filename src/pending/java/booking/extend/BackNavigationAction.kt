package booking.extend

/**
 * Back closes the current screen without submitting anything.
 */
private class BackNavigationAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator().popCurrent()
    }
}
