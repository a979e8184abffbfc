package booking.detail

/**
 * Names of the car-control steps logged to analytics, after the event prefix.
 */
enum class TelemetryAction(val value: String) {
    CONNECT_START("connect_start"),
    CONNECT_RESPONSE("connect_response"),
    DISCONNECTED("disconnected"),
    LOCK_START("lock_start"),
    UNLOCK_START("unlock_start"),
    HAZARD_START("hazard_start"),
    HAZARD_RESPONSE("hazard_response"),
}
