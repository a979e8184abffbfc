/*
 * Holds one Bluetooth error report, where the action, booking id and message may each be null.
 */
package sg.bravetor.domain.models.rent

data class BluetoothErrorLoggingPayload(
    val action: Int?,
    val bookingId: Int?,
    val message: String?
)
