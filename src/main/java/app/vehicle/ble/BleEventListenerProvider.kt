package app.vehicle.ble

import app.logging.Logger2

/**
 * The listener a car controller gets when it is configured: it writes the events to the app log.
 */
object BleEventListenerProvider {
    fun provide(): BleEventListener = object : BleEventListener {
        override fun onEventStart(event: String, data: Map<String, Any>) {
            Logger2.verbose("$event start $data")
        }

        override fun onEventFinish(event: String, data: Map<String, Any>) {
            Logger2.verbose("$event finish $data")
        }

        override fun onEventError(event: String, error: Throwable) {
            Logger2.e("$event error ${error.message}")
        }
    }
}
