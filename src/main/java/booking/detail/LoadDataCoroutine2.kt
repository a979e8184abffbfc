package booking.detail

import kotlinx.coroutines.CoroutineScope

internal class LoadDataCoroutine2(val fragment: BookingDetailFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // Does nothing beyond the fragment's toggleCarLock call.
        this.fragment.toggleCarLock();
    }
}
