/*
 * Suspend wrapper that runs the fragment's sendLockUnlockAction and returns only when it does.
 */
package booking.detail

internal class LoadDataCoroutine(private val fragment: BookingDetailFragment) {

    suspend operator fun invoke() {
        fragment.sendLockUnlockAction()
    }
}
