/*
 * Once Bluetooth is enabled, runs onBluetoothReady in the view lifecycle scope, so the work is
 * cancelled when the view is destroyed.
 */
package booking.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LifecycleLauncher(val fragment: BookingDetailFragment) : Function0<Unit> {
    public override fun invoke() {
        this.fragment.runIfBluetoothEnabled {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.onBluetoothReady()
            }
        }
    }
}
