package booking.detail

/**
 * Prefix of the car-control analytics events: BLE for token (CT) bookings, tracking otherwise.
 */
enum class EventPrefix(val value: String) {
    ConnectBLE("ble"),
    ConnectTracking("tracking"),
}
