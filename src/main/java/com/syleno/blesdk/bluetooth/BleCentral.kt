/*
 * Scans for Bluetooth LE devices through a single shared instance and hands found devices to a
 * BleCentralCallback as BlePeripheral objects. scanPeripheralByNames stores the names, auth key
 * and callback, checks permissions and LE support, starts the scan and arms a timer on the main
 * looper. The first result whose device name is in the list is reported and ends the scan; if the
 * timer fires first, TerminalNotFound is reported instead. Peripherals enter and leave a map keyed
 * by MAC address through the internal connection callback, which createPeripheral reuses and
 * disconnect empties.
 */
package com.syleno.blesdk.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.syleno.blesdk.ctg.enumerations.ErrorHandler
import com.syleno.blesdk.utils.Logger
import com.syleno.blesdk.utils.areLocationServicesEnabled
import com.syleno.blesdk.utils.hasBlePermissions

import java.util.concurrent.ConcurrentHashMap

class BleCentral {
    /**
     * An empty list reports every device found; a non-empty list stops at the first device whose
     * name matches exactly.
     */
    private var searchedPeripheralNames = listOf<String>()
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private val connectedPeripherals = ConcurrentHashMap<String, BlePeripheral>()
    /**
     * Set only after the scanner accepted startScan and cleared by stopScan; both scan entry
     * points return early while it is true, so a second request is dropped rather than queued.
     */
    private var isScanning = false
    /**
     * Passed to each newly built BlePeripheral; peripherals that already exist keep the key they
     * were built with.
     */
    private var authKey: String = ""
    private var bleCentralCallback: BleCentralCallback? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The isScanning check makes a timer that fires after the scan has already ended do nothing.
     */
    private val scanTimer: Runnable = Runnable {
        if (isScanning) {
            bleCentralCallback?.onError(ErrorHandler.BleConnectionError.TerminalNotFound)
            stopScan()
        }
    }

    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // With a name list, only the first matching result is reported because stopScan
            // follows; without one, every result is reported, so the same device can come back
            // many times.
            if (searchedPeripheralNames.isNotEmpty()) {
                if (searchedPeripheralNames.contains(result.device.name)) {
                    val peripheral = createPeripheral(result.device.address)
                    bleCentralCallback?.onDiscoverSpecificPeripheral(peripheral)
                    Log.d("test123333- ", "reach scan call back")
                    stopScan()
                }
            } else {
                val peripheral = createPeripheral(result.device.address)
                bleCentralCallback?.onDiscoverPeripheral(peripheral)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Logger.d(TAG, "Scan failed because of ${scanErrorToString(errorCode)}")
            bleCentralCallback?.onError(ErrorHandler.BleConnectionError.BluetoothScanFailed)
            stopScan()
        }
    }

    /**
     * Given to every peripheral built here, so the map tracks which of them have reported a
     * connection and not yet a disconnection.
     */
    private val internalConnectionCallback = object : BlePeripheral.InternalConnectionCallback {
        override fun onConnected(peripheral: BlePeripheral) {
            if (!connectedPeripherals.containsKey(peripheral.device.address)) {
                connectedPeripherals[peripheral.device.address] = peripheral
            }
        }

        override fun onDisconnected(peripheral: BlePeripheral) {
            if (connectedPeripherals.containsKey(peripheral.device.address)) {
                connectedPeripherals.remove(peripheral.device.address)
            }
        }
    }

    /**
     * Returns the connected instance for this address if one exists, otherwise a new unconnected
     * peripheral; require throws IllegalArgumentException for a malformed address, such as one
     * with lowercase letters.
     */
    private fun createPeripheral(peripheralId: String): BlePeripheral {
        var peripheral = connectedPeripherals[peripheralId]

        require(BluetoothAdapter.checkBluetoothAddress(peripheralId)) {
            "$peripheralId is not a valid bluetooth address." +
                    " Make sure all alphabetic characters are uppercase."
        }

        if (peripheral == null) {
            val device = bluetoothAdapter!!.getRemoteDevice(peripheralId)
            peripheral = BlePeripheral(device, internalConnectionCallback, authKey)
        }
        return peripheral
    }

    /**
     * Used only for the log line; the callback gets the generic BluetoothScanFailed whatever the
     * code is.
     */
    private fun scanErrorToString(errorCode: Int): String {
        return when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "ALREADY STARTED"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ->
                "APPLICATION REGISTRATION FAILED"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "INTERNAL ERROR"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "FEATURE UNSUPPORTED"
            else -> "UNKNOWN"
        }
    }

    /**
     * The scanner is null when there is no adapter or Bluetooth is off; that case is reported as
     * BluetoothScanFailed and leaves isScanning false.
     */
    private fun startScan() {
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        if (scanner == null) {
            bleCentralCallback?.onError(ErrorHandler.BleConnectionError.BluetoothScanFailed)
            return
        }
        scanner.startScan(scanCallback)
        isScanning = true
    }

    fun disconnect() {
        Logger.d(TAG, "Disconnecting ..")
        // Each peripheral is told to disconnect before the map is cleared, so entries are dropped
        // even if their onDisconnected callbacks arrive later.
        synchronized(connectedPeripherals) {
            connectedPeripherals.forEach { (_, peripheral) ->
                peripheral.disconnect()
            }
            connectedPeripherals.clear()
        }
    }

    /**
     * Scans for every device but keeps whatever callback and auth key the last named scan stored,
     * and arms no timeout, so it runs until stopScan.
     */
    fun scanPeripheral() {
        if (isScanning) {
            Logger.d(TAG, "Your device is currently on scanning state ...")
            return
        }
        Logger.d(TAG, "Start scanning all peripherals ... ")
        searchedPeripheralNames = emptyList()

        startScan()
    }

    /**
     * Names, key and callback are stored before the checks, so they stay set even when a check
     * fails and are reused by a later scanPeripheral call.
     */
    fun scanPeripheralByNames(
        names: List<String>,
        authKey: String,
        bleCentralCallback: BleCentralCallback,
        context: Context
    ) {
        if (isScanning) {
            Logger.d(TAG, "Your device is currently on scanning state ...")
            return
        }
        Logger.d(TAG, "Start scanning $names ... ")
        searchedPeripheralNames = names
        this.authKey = authKey
        this.bleCentralCallback = bleCentralCallback

        //Check Bluetooth permissions
        if (!context.hasBlePermissions() || !context.areLocationServicesEnabled()) {
            bleCentralCallback.onError(ErrorHandler.BleConnectionError.BluetoothUnauthorized)
            return
        }

        //Check bluetooth is supported
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            bleCentralCallback.onError(ErrorHandler.BleConnectionError.BluetoothUnsupported)
            return
        }

        startScan()
        //Start scan timer
        handler.removeCallbacks(scanTimer)
        // The earlier timeout was removed just above, so only one is pending; if startScan failed,
        // isScanning stays false and the timer later does nothing.
        handler.postDelayed(scanTimer, SCAN_TIMER_DURATION)
    }

    fun scanPeripheralByNames2(
        authKey: String,

        bleCentralCallback: BleCentralCallback,
    ) {

        this.authKey = authKey
        this.bleCentralCallback = bleCentralCallback

        //Start scan timer
        handler.removeCallbacks(scanTimer)
        handler.postDelayed(scanTimer, SCAN_TIMER_DURATION)
    }

    fun stopScan() {
        if (!isScanning) {
            //Return if scan is already stopped, so this function can be call several times
            return
        }
        Logger.d(TAG, "Stop scanning devices")
        // Removing the timer here keeps a TerminalNotFound from firing after a scan that ended by
        // a match or a failure.
        handler.removeCallbacks(scanTimer)
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        isScanning = false
    }

    companion object {
        private val TAG = BleCentral::class.java.simpleName
        /**
         * 30 * 1000 ms is 30 seconds before a named scan reports TerminalNotFound.
         */
        private const val SCAN_TIMER_DURATION = 30 * 1000L

        /**
         * All scan state and the connected map live on this one instance.
         */
        val shared: BleCentral = BleCentral()
    }
}
