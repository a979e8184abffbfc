package com.syleno.blesdk.ctg

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.syleno.blesdk.bluetooth.BleCentral
import com.syleno.blesdk.bluetooth.BleCentralCallback
import com.syleno.blesdk.bluetooth.BleInternalCommand
import com.syleno.blesdk.bluetooth.BlePeripheral
import com.syleno.blesdk.bluetooth.BlePeripheralCallback
import com.syleno.blesdk.bluetooth.BleResponse
import com.syleno.blesdk.bluetooth.toLockState
import com.syleno.blesdk.ctg.enumerations.BleAction
import com.syleno.blesdk.ctg.enumerations.BleConnectionState
import com.syleno.blesdk.ctg.enumerations.BleSignalStrength
import com.syleno.blesdk.ctg.enumerations.ErrorHandler
import com.syleno.blesdk.ctg.enumerations.GetVehicleStats
import com.syleno.blesdk.ctg.enumerations.GetVehicleStatus
import com.syleno.blesdk.ctg.enumerations.LockState
import com.syleno.blesdk.repository.AuthKeyRepository
import com.syleno.blesdk.utils.Prefs
import com.syleno.blesdk.utils.isConnected

/**
 * Binds the shared BleCentral to one terminal, whose terminalId is the scan name filter. Listener
 * callbacks are posted to the main looper, except onSignalStrength, which runs on the calling
 * thread.
 */
class BleTerminal(
    private val context: Context, private val vendorId: String, private val apiKey: String, private val countryCode: String, val terminalId: String
) {
    var bleListener: BleListener? = null

    private val bleCentral = BleCentral.shared
    private var currentPeripheral: BlePeripheral? = null

    // internal member for async task
    private var isFetching = false

    init {
        // Prefs is built at construction so that every later getAuthKey, saveAuthKey and remove
        // call finds it set up.
        initSharedPreferences(context)
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> bleListener?.onError(ErrorHandler.BleConnectionError.BluetoothDisabled)
                    // disconnect() also unregisters this receiver, so later state broadcasts,
                    // including STATE_OFF, are no longer delivered to it. The error is reported
                    // here before that happens.
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        bleListener?.onError(ErrorHandler.BleConnectionError.BluetoothDisabled)
                        disconnect()
                    }
                }
            }
        }
    }

    private val bleCentralCallback = object : BleCentralCallback {
        override fun onDiscoverSpecificPeripheral(peripheral: BlePeripheral) {
            // A name match connects right away, with no further check by this class.
            connect(peripheral)
        }

        override fun onDiscoverPeripheral(peripheral: BlePeripheral) {}

        override fun onError(errorHandler: ErrorHandler) {
            Handler(Looper.getMainLooper()).post {
                bleListener?.onError(errorHandler)
            }
        }
    }

    private val blePeripheralCallback = object : BlePeripheralCallback {
        override fun onPeripheralConnected(peripheral: BlePeripheral) {
            // Set before the post so bleConnectionState already reflects the peripheral when the
            // listener runs.
            currentPeripheral = peripheral
            Handler(Looper.getMainLooper()).post {
                bleListener?.onTerminalConnected(this@BleTerminal)
            }
        }

        override fun onPeripheralDisconnected(peripheral: BlePeripheral) {
            currentPeripheral = null
            // Lock state is only known while connected, so it resets to UNKNOWN on every
            // disconnect.
            lockState = LockState.UNKNOWN
            Handler(Looper.getMainLooper()).post {
                bleListener?.onTerminalDisconnected(this@BleTerminal)
            }
        }

        override fun onPeripheralNotify(commandId: Byte, response: BleResponse) {
            // check the lock state
            if (response is BleResponse.VehicleState) {
                // Updated before the listener is posted, so a listener reading lockState inside
                // the callback sees the new value.
                lockState = response.toLockState()
            }

            // convert command to action
            val action = convertToAction(commandId)
            // Commands that convertToAction does not map give null, and then no result callback is
            // posted.
            Handler(Looper.getMainLooper()).post {
                action?.let {
                    bleListener?.onTerminalCommandResult(action)
                }
            }
        }

        override fun onError(errorHandler: ErrorHandler) {
            if (errorHandler is ErrorHandler.BleConnectionError) {
                disconnect()
                currentPeripheral = null
                lockState = LockState.UNKNOWN
                // Any connection error wipes the stored key, so the next
                // scanAndConnectToPeripheral reports KeyNotFound until a key is fetched again.
                Prefs.remove("GETGO_AUTH_KEY_$terminalId")
            }
            Handler(Looper.getMainLooper()).post {
                bleListener?.onError(errorHandler)
            }
        }

        override fun onPeripheralSignalUpdate(strength: BleSignalStrength) {
            bleListener?.onSignalStrength(strength)
        }

        override fun onPeripheralGetVehicleStats(commandId: Byte, message: String) {
            val responseParts = message.split("|")

            try {
                val turnIndicatorValue = responseParts[6].toInt()
                // Speed is raw * 5 / 1000 in integer math, so 3000 gives 15 and 199 gives 0.
                // Fields 2 and 9 are not read. A missing or non-numeric field throws and is
                // reported as Unsuccessful. A turn value outside 0 to 3 gives null.
                val stats = GetVehicleStats(
                    speed = responseParts[0].toInt() * 5 / 1000,
                    rpm = responseParts[1].toInt(),
                    tripCount = responseParts[3].toInt(),
                    totalCount = responseParts[4].toInt(),
                    isInHighBeam = responseParts[5].toInt() != 0,
                    turnIndicator = if (turnIndicatorValue == 0) "off"
                    else if (turnIndicatorValue == 1) "left"
                    else if (turnIndicatorValue == 2) "right"
                    else if (turnIndicatorValue == 3) "both" else null,
                    isInBrakePad = responseParts[7].toInt() != 0,
                    isInTrunkPad = responseParts[8].toInt() != 0,
                    hasThreeDoorSensor = responseParts[10].toInt() != 0,
                    leftFrontDoor = responseParts[11].toInt() != 0,
                    rightFrontDoor = responseParts[12].toInt() != 0,
                    leftBackDoor = responseParts[13].toInt() != 0,
                    rightBackDoor = responseParts[14].toInt() != 0,
                    trunkDoor = responseParts[15].toInt() != 0
                )

                Handler(Looper.getMainLooper()).post {
                    bleListener?.onTerminalDidGetVehicleStats(commandId, stats)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    bleListener?.onError(ErrorHandler.CtgError.Unsuccessful)
                }
            }

        }

        override fun onPeripheralGetVehicleStatus(commandId: Byte, message: String) {
            val responseParts = message.split("|")

            try {
                val status = GetVehicleStatus(
                    ignitionState = responseParts[0].toInt() == 1
                )

                Handler(Looper.getMainLooper()).post {
                    bleListener?.onTerminalDidGetVehicleStatus(commandId, status)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    bleListener?.onError(ErrorHandler.CtgError.Unsuccessful)
                }

            }

        }

        override fun onPeripheralWrite(
            peripheral: BlePeripheral, rx: BluetoothGattCharacteristic, status: Int
        ) {

        }
    }

    var lockState = LockState.UNKNOWN
        private set

    val bleConnectionState: BleConnectionState
        get() {
            // With no peripheral the state is DISCONNECTED. Any profile state other than
            // connecting or connected, such as disconnecting, also maps to DISCONNECTED.
            return currentPeripheral?.bluetoothState?.mapToBleConnectionState()
                ?: BleConnectionState.DISCONNECTED
        }

    /**
     * Sends an action to the connected vehicle terminal.
     *
     * This function is only effective when the terminal is in a connected state.
     * If the terminal is not connected, the function does nothing.
     *
     * @param action The action to be sent to the vehicle, represented by the BleAction enum.
     */
    fun sendAction(action: BleAction) {
        currentPeripheral?.sendCommand(toBleCommand(action))
    }

    /**
     * Initiates a scan for BLE peripherals and connects to the specified terminal.
     *
     * This function sets up the necessary receivers, and verifies the presence and validity of the authentication key.
     * If the key is valid, it starts scanning for peripherals with a name matching the terminal ID.
     * If any error occurs during this process, such as missing or invalid key, the listener
     * is notified of the error.
     */
    fun scanAndConnectToPeripheral() {
        // register device receiver
        registerReceiver()

        // A missing key is read back as an empty string, which is reported as KeyNotFound rather
        // than KeyInvalid.
        val key = getAuthKey()
        if (key.isEmpty()) {
            bleListener?.onError(ErrorHandler.BleConnectionError.KeyNotFound)
            return
        } else if (key.length != 64) {
            bleListener?.onError(ErrorHandler.BleConnectionError.KeyInvalid)
            return
        }
        bleCentral.scanPeripheralByNames(listOf(terminalId), key, bleCentralCallback, context)
    }

    /**
     * Disconnects from the current peripheral and stops any ongoing BLE scanning.
     */
    fun disconnect() {
        // Locks on the shared BleCentral, so the teardown cannot interleave with other code that
        // locks the same instance.
        synchronized(bleCentral) {
            bleCentral.stopScan()
            bleCentral.disconnect()
            unRegisterReceiver()
        }
    }

    private fun initSharedPreferences(context: Context) {
        Prefs.Builder().setContext(context).setMode(Context.MODE_PRIVATE).setPrefsName(context.packageName)
            .setUseDefaultSharedPreference(true).build()
    }

    /**
     * Fetches and saves the authentication key using the provided credentials.
     *
     * This function registers the Bluetooth state receiver and then requests a new
     * authentication key from the server, ignoring any key already stored.
     */
    fun fetchAuthKey() {
        registerReceiver()
        fetchAuthKey(
            terminalId = terminalId,
            vendorId = vendorId,
            apiKey = apiKey,
            countryCode = countryCode,
            useStoredKey = false
        )
    }

    /**
     * Fetches and saves the authentication key unless the stored key may be reused.
     *
     * @param onSuccess Callback invoked with the authentication key once it is available.
     * This function performs several steps:
     * 1. Prevents multiple concurrent fetch operations.
     * 2. Checks for network connectivity.
     * 3. Reuses the stored key if one exists and [useStoredKey] is true; otherwise fetches a new key from the server.
     * 4. Saves the new key if fetched successfully.
     * 5. Invokes the callback or listener with the new key or an error.
     */
    private fun fetchAuthKey(
        terminalId: String,
        vendorId: String,
        apiKey: String,
        countryCode: String,
        onSuccess: (String) -> Unit = {},
        useStoredKey: Boolean? = true
    ) {
        // A second call while a request is in flight is rejected with a synthetic 500 instead of
        // being queued.
        if (isFetching) {
            bleListener?.onError(
                ErrorHandler.BleKeyError.ServerError(
                    500,
                    "Waiting for previous request to finish"
                )
            )
            return
        }

        // check network connectivity
        if (!context.isConnected()) {
            bleListener?.onError(ErrorHandler.BleKeyError.NoConnection)
            return
        }

        // reuse the stored authentication key when allowed
        if (getAuthKey().isNotBlank() && useStoredKey == true) {
            onSuccess(getAuthKey())
            isFetching = false
            return
        }

        // Cleared in both repository callbacks. If neither callback ever runs, every later fetch
        // is rejected.
        isFetching = true
        AuthKeyRepository.get(
            terminalId = terminalId,
            countryCode = countryCode,
            vendorId = vendorId,
            apiKey = apiKey,
            onSuccess = {
                saveAuthKey(it)
                isFetching = false
                onSuccess(it)
            },
            onErrorHandler = {
                isFetching = false
                bleListener?.onError(it)
            },
        )
    }

    /**
     * Retrieves the authentication key from shared preferences.
     *
     * @return The authentication key as a String, or an empty string if the key is not found.
     */
    fun getAuthKey() = Prefs.getString("GETGO_AUTH_KEY_$terminalId", "")

    /**
     * Checks if the authentication key is present and not blank.
     *
     * @return `true` if the authentication key is present and not blank, `false` otherwise.
     */
    fun hasKey() = getAuthKey().isNotBlank()

    /**
     * Prefetches the authentication key for the current terminal.
     *
     * This function attempts to retrieve the authentication key for the terminal
     * using the provided credentials. If the key is successfully retrieved,
     * the [onSuccess] callback is invoked.
     *
     * @param onSuccess A callback to be invoked when the authentication key is successfully prefetched.
     */
    fun prefetchAuthKey(onSuccess: () -> Unit) {
        // Uses the default useStoredKey = true, so a stored key is returned without a network
        // request.
        fetchAuthKey(
            terminalId, vendorId, apiKey, countryCode, { onSuccess() }
        )
    }

    /**
     * The new key is only handed to the listener. The key in Prefs is not changed here.
     */
    fun randomAuthKey() {
        AuthKeyRepository.update(
            terminalId = terminalId,
            countryCode = countryCode,
            vendorId = vendorId,
            apiKey = apiKey,
            onSuccess = { newKey ->
                bleListener?.onRandomAuthKeySuccess(newKey)
            },
            onErrorHandler = {
                bleListener?.onError(it)
            },
        )
    }

    /**
     * Removes the stored authentication key.
     *
     * This function attempts to remove the authentication key from persistent storage.
     * If successful, it calls the `onRemoveAuthKeySuccess` callback on the listener.
     * If an error occurs during the removal process, it calls the `onError` callback
     * on the listener with the corresponding error.
     */
    fun removeAuthKey() {
        try {
            Prefs.remove("GETGO_AUTH_KEY_$terminalId")
            bleListener?.onRemoveAuthKeySuccess()
        } catch (e: Exception) {
            bleListener?.onError(ErrorHandler.BleKeyError.RemoveAuthKeyFailed)
        }
    }

    /**
     * Stores the given authentication key in shared preferences.
     *
     * On success the `bleListener` is notified with the saved key; if storing fails,
     * the `bleListener` is notified of the failure.
     *
     * @param authKey The authentication key to store.
     */
    private fun saveAuthKey(authKey: String) {
        try {
            Prefs.putString("GETGO_AUTH_KEY_$terminalId", authKey)
            // This fires before the caller's onSuccess in fetchAuthKey, so the listener always
            // hears of a fetched key first.
            bleListener?.onGetAuthKeySuccess(this, authKey)
        } catch (e: Exception) {
            bleListener?.onError(ErrorHandler.BleKeyError.SaveKeyFailed)
        }
    }

    /**
     * Registers a BroadcastReceiver to listen for Bluetooth state changes.
     *
     * This function creates an IntentFilter to specify the actions the BroadcastReceiver
     * should listen for, in this case, changes in the Bluetooth adapter state. It then
     * registers the receiver with the system using the provided context.
     */
    private fun registerReceiver() {
        val stateFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        // Called from both scanAndConnectToPeripheral and fetchAuthKey, so the same receiver can
        // be registered more than once.
        context.registerReceiver(bluetoothStateReceiver, stateFilter)
    }

    /**
     * Unregisters the previously registered Bluetooth state receiver.
     *
     * This function attempts to unregister the `bluetoothStateReceiver` from the context.
     * If the receiver is not registered or an error occurs during the unregistration process,
     * the exception is caught and ignored.
     */
    private fun unRegisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Swallowing it lets disconnect be called repeatedly.
            context.unregisterReceiver(bluetoothStateReceiver)
        } catch (_: Exception) {
        }
    }

    /**
     * Establishes a connection to the specified BLE peripheral.
     *
     * @param peripheral The BLE peripheral to connect to.
     */
    private fun connect(peripheral: BlePeripheral) {
        // The callback is attached before connect so that no connection event is missed.
        peripheral.setPeripheralCallback(blePeripheralCallback)
        peripheral.connect(context)
    }

    private fun convertToAction(commandId: Byte): BleAction? {
        return when (commandId) {
            BleInternalCommand.LOCK_VEHICLE.commandId -> BleAction.LOCK
            BleInternalCommand.UNLOCK_VEHICLE.commandId -> BleAction.UNLOCK
            BleInternalCommand.VEHICLE_ACTION_3.commandId -> BleAction.UNLOCK_NOKEYFOB
            BleInternalCommand.VEHICLE_ACTION_1.commandId -> BleAction.HEADLIGHT
            BleInternalCommand.VEHICLE_ACTION_2.commandId -> BleAction.HORN
            BleInternalCommand.VEHICLE_LOCK_STATE.commandId -> BleAction.GET_LOCK_STATE
            BleInternalCommand.VEHICLE_GET_CONFIG.commandId -> BleAction.VEHICLE_GET_CONFIG
            else -> null
        }
    }

    private fun toBleCommand(action: BleAction): BleInternalCommand {
        // This when has no else branch, so adding a BleAction constant fails to compile until it
        // is mapped here.
        return when (action) {
            BleAction.LOCK -> BleInternalCommand.LOCK_VEHICLE
            BleAction.UNLOCK -> BleInternalCommand.UNLOCK_VEHICLE
            BleAction.UNLOCK_NOKEYFOB -> BleInternalCommand.VEHICLE_ACTION_3
            BleAction.HEADLIGHT -> BleInternalCommand.VEHICLE_ACTION_1
            BleAction.HORN -> BleInternalCommand.VEHICLE_ACTION_2
            BleAction.GET_LOCK_STATE -> BleInternalCommand.VEHICLE_LOCK_STATE
            BleAction.VEHICLE_GET_CONFIG -> BleInternalCommand.VEHICLE_GET_CONFIG
            BleAction.VEHICLE_GET_STATUS -> BleInternalCommand.VEHICLE_GET_STATUS
        }
    }

    private fun Int.mapToBleConnectionState(): BleConnectionState = when (this) {
        BluetoothProfile.STATE_CONNECTING -> BleConnectionState.CONNECTING
        BluetoothProfile.STATE_CONNECTED -> BleConnectionState.CONNECTED
        else -> BleConnectionState.DISCONNECTED
    }

    companion object {
        private val TAG = BleTerminal::class.java.simpleName
    }
}
