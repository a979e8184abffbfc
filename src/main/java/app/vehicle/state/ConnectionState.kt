package app.vehicle.state

/**
 * The link to the car terminal, as the car controllers report it and the booking detail shows it.
 */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
