/*
 * A suspend action that ignores its scope and asks the fragment's view model to fetch device
 * names.
 */
package booking.detail

import kotlinx.coroutines.CoroutineScope

private class RefreshLambda(private val fragment: BookingDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        getViewModelOf(fragment).fetchDeviceNames()
    }
}
