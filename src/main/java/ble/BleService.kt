package ble

/**
 * The Invers BLE services the app's configuration names (car control and car information).
 */
data class BleService(
    val carControl: String?,
    val carInformation: String?,
)
