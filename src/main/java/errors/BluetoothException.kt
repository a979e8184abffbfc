/*
 * Groups Bluetooth connection and scan failures under one sealed type with codes in the 7100s,
 * passing message and code to CodedException.
 */
package errors

sealed class BluetoothException(override val message: String, override val code: Int) :
	CodedException(message, code) {
	/**
	 * Data classes here take their message from the caller to describe the specific case; only the
	 * code is fixed.
	 */
	data class DeviceNotFound(override val message: String) : BluetoothException(message, 7100)

	object ConnectionLoss :
		BluetoothException("Connection loss during command execution", 7102)

	data class CannotConnectToDevice(override val message: String) : BluetoothException(message,
		7103)

	object BluetoothNotSupported : BluetoothException("Bluetooth is not supported", 7104)

	object BluetoothOff : BluetoothException("Bluetooth is off", 7105)

	object ScanInProgress : BluetoothException("Scan in progress", 7106)

	data class ScanFailed(override val message: String) : BluetoothException(message, 7107)

	data class ConnectAttempt(override val message: String) : BluetoothException(message, 7108)
}
