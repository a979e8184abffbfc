/*
 * Reacts to vehicle connection state changes by logging the state with the vehicle plate and
 * marking syncing only while CONNECTED. On DISCONNECTED, for a booking with a vehicle, it also
 * logs a telemetry disconnect event.
 */
package booking.detail

import app.connection.ConnectionState

class ConnectionStateHandler(private val viewModel: BookingDetailViewModel) {
    suspend fun invokeWith(state: ConnectionState) {
        val macAddress = viewModel.vehiclePlate
        ch.a_2.a.a("$state from $macAddress")
        viewModel.getIsSyncing().setValue(state == ConnectionState.CONNECTED)

        // A bookingId of 0 skips telemetry.
        if (state == ConnectionState.DISCONNECTED && viewModel.bookingId != 0) {
            val vehicleId = viewModel.bookingState.value?.vehicleId
            // vehicleId is read twice from bookingState, and both a null and a 0 value skip the
            // logging.
            if (vehicleId != null && viewModel.bookingState.value?.vehicleId != 0) {
                viewModel.logTelemetryError(
                    BleEvent.DisconnectEvent.eventName,
                    null,
                    "CONNECTION_STATS",
                    "[getConnectionStats]"
                )
            }
        }
    }
}
