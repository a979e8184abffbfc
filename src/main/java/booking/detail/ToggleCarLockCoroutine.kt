/*
 * Gives the fragment's car-lock toggle a suspending entry point.
 */
package booking.detail

import kotlinx.coroutines.CoroutineScope

internal class ToggleCarLockCoroutine(val fragment: BookingDetailFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        this.fragment.toggleCarLock();
    }
}
