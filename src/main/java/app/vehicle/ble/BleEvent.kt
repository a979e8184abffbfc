/*
 * Names each BLE step, command and response as a singleton that carries a fixed string.
 * EventScope.qualify prefixes that string with a scope tag, so each object maps to one qualified
 * string per scope.
 */
package app.vehicle.ble

/**
 * name is the only data an event holds, so renaming it changes every qualified string built from
 * it.
 */
sealed class BleEvent(val name: String) {
    // Connection lifecycle
    object ServiceDisconnected : BleEvent("ServiceDisconnected")
    /**
     * Step events come in pairs whose names end in _Start and _Done, such as Scan_Start and
     * Scan_Done.
     */
    object ScanStart : BleEvent("Scan_Start")
    object ScanDone : BleEvent("Scan_Done")
    object ConnectStart : BleEvent("Connect_Start")
    object ConnectDone : BleEvent("Connect_Done")
    object InitializeStart : BleEvent("Initialize_Start")
    object InitializeDone : BleEvent("Initialize_Done")
    object AuthKeyStart : BleEvent("AuthKey_Start")
    object AuthKeyDone : BleEvent("AuthKey_Done")

    /**
     * These names carry no _Start or _Done suffix and no underscore.
     */
    object AuthKeyResponse : BleEvent("AuthKeyResponse")
    object AuthKeyRandom : BleEvent("AuthKeyRandom")
    object AuthKeyRemove : BleEvent("AuthKeyRemove")
    object EnablingIndication : BleEvent("EnablingIndication")
    object DisconnectStart : BleEvent("Disconnect_Start")
    object DisconnectDone : BleEvent("Disconnect_Done")
    object ConnectResponse : BleEvent("ConnectResponse")
    object DisconnectedResponse : BleEvent("DisconnectedResponse")

    // Commands
    object UnlockStart : BleEvent("Unlock_Start")
    object UnlockDone : BleEvent("Unlock_Done")
    object LockStart : BleEvent("Lock_Start")
    object LockDone : BleEvent("Lock_Done")
    object HazardDone : BleEvent("Hazard_Done")
    object HazardStart : BleEvent("Hazard_Start")
    object GetConnectionState : BleEvent("GetConnectionState")
    object GetVehicleStats : BleEvent("GetVehicleStats")
    object GetVehicleIgnitionStats : BleEvent("GetVehicleIgnitionStats")

    object CommandTimeout : BleEvent("CommandTimeout")

    object UnlockResponse : BleEvent("UnLockResponse")
    object LockResponse : BleEvent("LockResponse")

    object LockStateResponse : BleEvent("LockStateResponse")

    object HazardResponse : BleEvent("HazardResponse")

    /**
     * Unlike InitializeStart, these names have no underscore, as in InitializeServiceStart.
     */
    object InitializeServiceStart : BleEvent("InitializeServiceStart")
    object InitializeServiceDone : BleEvent("InitializeServiceDone")
}
