/*
 * Defines a closed set of SDK error values in four groups: key setup, connection, actions and
 * terminal replies. Each value carries a readable message, and most also carry a numeric code.
 * Because every level is sealed, the compiler can check that a `when` over ErrorHandler or over
 * one group covers every case. Most cases are singleton objects, so they can be compared by
 * identity. ResponseError and ServerError are the only classes created per occurrence, and they
 * take their code and text from the caller.
 */
package com.syleno.blesdk.ctg.enumerations

/**
 * errorCode defaults to null, and only CtgError relies on that default, so a handler receiving an
 * arbitrary ErrorHandler must cope with a missing code.
 */
sealed class ErrorHandler(
    open val errorCode: Int? = null,
    open val localizedDescription: String?,
) {
    /**
     * Failures cited against the config, the server or the keychain while getting or storing the
     * authentication key. Subclasses narrow errorCode to a non-null Int, so reads through this
     * type need no null check.
     */
    sealed class BleKeyError(
        override val errorCode: Int,
        override val localizedDescription: String,
    ) : ErrorHandler(errorCode, localizedDescription) {
        object InvalidVendorCredential : BleKeyError(
            1,
            "BLE Config: Invalid Vendor ID or API Key"
        )
        object KeyNotFound : BleKeyError(
            2,
            "Server: Authentication key for Ble terminal not found in service"
        )
        object NoConnection : BleKeyError(
            3,
            "Server: Unable to connect"
        )
        object RandomAuthKeyFailed : BleKeyError(
            4,
            "Server: Failed to random Authentication Key"
        )
        object RemoveAuthKeyFailed : BleKeyError(
            5,
            "Keychain: Failed to remove Authentication Key"
        )
        object SaveKeyFailed : BleKeyError(
            6,
            "Keychain: Failed to save the key in keychain"
        )
        /**
         * The code and message are set at construction, so ResponseError(404, text) reports
         * errorCode 404. The underscore parameter reaches the overriding property through the
         * superclass constructor.
         */
        class ResponseError(_errorCode : Int, localizedDescription: String)
            : BleKeyError(_errorCode, localizedDescription)
        class ServerError(_errorCode : Int, localizedDescription: String)
            : BleKeyError(_errorCode, localizedDescription)
    }

    /**
     * Connection-stage failures with codes 11 to 22, covering the stored key, the phone's
     * Bluetooth state, scanning, pairing, service discovery and terminal authentication.
     */
    sealed class BleConnectionError(
        override val errorCode: Int,
        override val localizedDescription: String,
    ) : ErrorHandler(errorCode, localizedDescription) {
        object KeyNotFound : BleConnectionError(
            11,
            "Keychain: Authentication key not found"
        )
        object KeyInvalid : BleConnectionError(
            12,
            "BLE: Authentication key is invalid"
        )
        object BluetoothUnauthorized : BleConnectionError(
            13,
            "Phone: Bluetooth permission is not granted, please go to settings to grant permission"
        )
        object BluetoothDisabled : BleConnectionError(
            14,
            "Phone: Bluetooth is disabled, please go to settings to enable it"
        )
        object BluetoothUnsupported : BleConnectionError(
            15,
            "Phone: Device does not support Bluetooth Low Energy"
        )
        object TerminalNotFound : BleConnectionError(
            16,
            "BLE Scan: Terminal not found"
        )
        object TerminalConnectFailed : BleConnectionError(
            17,
            "BLE: Terminal connection failed"
        )
        object BluetoothScanFailed : BleConnectionError(
            18,
            "Phone: Bluetooth scan failed"
        )

        object BluetoothPairingFailed : BleConnectionError(
            20,
            "Phone: Bluetooth pairing failed"
        )

        object BluetoothDiscoverServiceFailed : BleConnectionError(
            21,
            "Phone: Bluetooth discover service failed"
        )

        object TerminalAuthFailed : BleConnectionError(
            22,
            "BLE: Terminal auth failed"
        )
    }

    /**
     * Failures of lock, unlock and other commands, including the case where no connection is open.
     */
    sealed class BleActionError(
        override val errorCode: Int,
        override val localizedDescription: String,
    ) : ErrorHandler(errorCode, localizedDescription) {
        object NotConnected : BleActionError(
            errorCode = 21,
            localizedDescription = "Not connected to Ble Terminal"
        )
        object LockFailed : BleActionError(
            errorCode = 22,
            localizedDescription = "Lock action failed"
        )
        object UnlockFailed : BleActionError(
            errorCode = 23,
            localizedDescription = "Unlock action failed"
        )
        object ActionFailed : BleActionError(
            errorCode = 24,
            localizedDescription = "Action failed"
        )
    }

    /**
     * Terminal outcomes with a message only. errorCode stays null, so handling these must branch
     * on type rather than on code.
     */
    sealed class CtgError(override val localizedDescription: String) :
        ErrorHandler(localizedDescription = localizedDescription) {

        object InvalidKey : CtgError(localizedDescription = "Terminal error: Invalid key")
        object Timeout : CtgError(localizedDescription = "Terminal error: Timeout")
        object Fail : CtgError(localizedDescription = "Terminal error: Fail")
        object NoKey : CtgError(localizedDescription = "Terminal error: No key")
        object Unsuccessful: CtgError(localizedDescription = "Terminal error: Unsuccessful")
        object ScriptFail: CtgError(localizedDescription = "Terminal error: Script failed")
        object NoScript: CtgError(localizedDescription = "Terminal error: No script")
        object UnknownState: CtgError(localizedDescription = "Terminal error: Unknown state")
    }
}
