package app.vehicle.ble

/**
 * Hears a car controller's events (start, finish, error), keyed by the scoped event name.
 */
interface BleEventListener {
    fun onEventStart(event: String, data: Map<String, Any>)
    fun onEventFinish(event: String, data: Map<String, Any>)
    fun onEventError(event: String, error: Throwable)
}
