/*
 * Reads the stored flag for the current booking and starts polling the unlock status only when
 * that flag is true.
 */
package booking.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class CheckEligibilityCoroutine(val fragment: BookingDetailFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val preferenceStorage = this.fragment.preferenceStorage;
        // The call to first suspends until the preference flow emits once, and it reads only that
        // single value.
        if (preferenceStorage.observe(this.fragment.viewModel.bookingId.toString()).first()) {
            this.fragment.pollUnlockStatus();
        }
    }
}
