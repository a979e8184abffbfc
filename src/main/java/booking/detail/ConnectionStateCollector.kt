/*
 * Acts as a flow collector for connection states and maps each received state onto the fragment's
 * connecting indicator.
 */
package booking.detail

import app.vehicle.state.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val fragment: BookingDetailFragment
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        collectState(value)
    }

    private fun collectState(state: ConnectionState) {
        // Only DISCONNECTED and CONNECTING change the indicator, so any other state leaves the
        // last value showing.
        when (state) {
            ConnectionState.DISCONNECTED -> fragment.setConnectingState(false)
            ConnectionState.CONNECTING -> fragment.setConnectingState(true)
            else -> {}
        }
    }
}
