/*
 * Gives each of five ble events a fixed "ble/"-prefixed name string; every subtype is a
 * payload-free singleton object.
 */
package booking.detail

sealed class BleEvent(val eventName: String) {
    object ConnectEvent : BleEvent(eventName = "ble/connect")
    object DisconnectEvent : BleEvent(eventName = "ble/disconnect")
    object ErrorEvent : BleEvent(eventName = "ble/error")
    object LockEvent : BleEvent(eventName = "ble/lock")
    object UnlockEvent : BleEvent(eventName = "ble/unlock")
}
