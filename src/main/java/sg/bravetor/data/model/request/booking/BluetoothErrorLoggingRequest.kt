/*
 * Serializable request body for logging a Bluetooth error, where every field may be null.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BluetoothErrorLoggingRequest(
    val action: Int?,
    val bookingId: Int?,
    val message: String?
)
