/*
 * Refreshes the booking directly, without launching a coroutine, but only when the fragment's
 * Bluetooth check lets the block run.
 */
package booking.detail

internal class ResetScheduler(
    private val fragment: BookingDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.runIfBluetoothEnabled {
            fragment.refreshBooking()
        }
    }
}
