/*
 * When the fragment's Bluetooth check lets the block run, launches the view model's end-session
 * check in a coroutine.
 */
package booking.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ScheduleRefresh(
    private val fragment: BookingDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.runIfBluetoothEnabled {
            // The view lifecycle scope cancels this check if the fragment's view is destroyed
            // before it finishes.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewModelOf.endSessionCheck()
            }
        }
    }
}
