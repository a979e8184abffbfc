/*
 * Calls the fragment's runIfBluetoothEnabled with an empty block.
 */
package booking.detail

private class ResetBookingAction(private val fragment: BookingDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.runIfBluetoothEnabled {}
    }
}
