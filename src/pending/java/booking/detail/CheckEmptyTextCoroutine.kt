/*
 * Decides what a lock or unlock tap does: if the car is not locked, it sends the lock action right
 * away.
 */
package booking.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CheckEmptyTextCoroutine(val fragment: BookingDetailFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val viewModel: DashboardViewModel = this.fragment.viewModel;
        val savedText: String = viewModel.getReportDamageFlag();
        // This check runs before the saved text is looked at, so an unlocked car always gets the
        // lock action and returns early.
        if (this.fragment.checkCarNotLocked()) {
            this.fragment.sendLockUnlockAction();
            return;
        }
        // Nothing happens for a non-empty saved value; only an empty one shows loading, resets the
        // telemetry category, and then waits for permission and Bluetooth before running the
        // follow-up in the view lifecycle scope.
        if (savedText.length == 0) {
            viewModel.showLoading();
            viewModel.telemetryCategory.value = TelemetryCategory.None;
            this.fragment.runIfPermissionGranted {
                fragment.runIfBluetoothEnabled {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.onBluetoothReadyAfterPermission()
                    }
                }
            }
        }
    }
}
