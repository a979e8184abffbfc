/*
 * Starts five coroutines in the given scope: four fragment observers and collection of the vehicle
 * location flow, which is skipped when the flow is null.
 */
package booking.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DamageReportLauncher(private val fragment: BookingDetailFragment) {
    fun CoroutineScope.start() {
        launch { fragment.observeState() }
        launch { fragment.observeEvents() }
        launch { fragment.observeLoading() }
        launch { fragment.observeErrors() }
        launch { getViewModelOf(fragment).fetchVehicleLocation()?.collect(ConnectionStateCollector(fragment)) }
    }
}
