/*
 * Runs one BLE link to a peripheral. It opens the GATT connection, discovers services, enables
 * notifications, then runs a CONNECT, VEHICLE_AUTH_1, VEHICLE_AUTH_2 handshake before reporting
 * the peripheral as connected. Outgoing commands are framed by PacketCreator, cut into 18-byte
 * chunks and posted to the main looper, and a one-permit semaphore keeps a single characteristic
 * write in flight. Incoming notifications are buffered until PacketCreator sees a whole packet,
 * then decoded and routed to the handshake or to command handling, which reports through
 * BlePeripheralCallback. Link lifecycle goes to InternalConnectionCallback, and after
 * authentication a timer resends CONNECT as a heartbeat.
 */
package com.syleno.blesdk.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.syleno.blesdk.ctg.enumerations.BleSignalStrength
import com.syleno.blesdk.ctg.enumerations.ErrorHandler
import com.syleno.blesdk.ctg.enumerations.ErrorHandler.BleActionError
import com.syleno.blesdk.ctg.enumerations.ErrorHandler.BleConnectionError
import com.syleno.blesdk.ctg.enumerations.ErrorHandler.CtgError
import com.syleno.blesdk.demokey.toByteArray
import com.syleno.blesdk.utils.Logger
import com.syleno.blesdk.utils.toHex

import java.security.SecureRandom
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.Semaphore

import kotlin.math.roundToInt

/**
 * Each instance wraps one BluetoothDevice, and authKey is converted with toHex for both auth
 * payloads.
 */
internal class BlePeripheral(
    val device: BluetoothDevice,
    private val internalConnectionCallback: InternalConnectionCallback,
    private val authKey: String,
) {

    private val packetCreator = PacketCreator()
    /**
     * One permit serialises characteristic writes: write() takes it and onCharacteristicWrite, or
     * write() itself when nothing is sent, gives it back. disconnect() and failed connection events also release
     * it so a writer waiting in acquire() is not stuck.
     */
    private val writePermit = Semaphore(1)
    private var services: List<BluetoothGattService> = listOf()
    /**
     * Holds the 16 random values shared by the AUTH_1 and AUTH_2 payloads of one handshake. It is
     * created on the first auth reply and cleared after the AUTH_2 reply.
     */
    private var randomData: ByteArray? = null
    /**
     * Tracks the handshake, not the radio link: it becomes CONNECTED only after a successful
     * AUTH_2 reply, while bluetoothState can already be STATE_CONNECTED.
     */
    private var deviceState: PeripheralState = PeripheralState.DISCONNECTED
    private var blePeripheralCallback: BlePeripheralCallback? = null
    /**
     * Collects notification fragments until PacketCreator.isComplete accepts them, and is reset
     * after each decoded packet.
     */
    private var chunkResponse: ByteArray = byteArrayOf()
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var bluetoothGatt: BluetoothGatt? = null
    private var timer: Timer? = null
    /**
     * Remembers whether a lock-state query was triggered by LOCK_VEHICLE or UNLOCK_VEHICLE, so the
     * final state is reported under that command's id.
     */
    private var preLockStateCommand: BleInternalCommand? = null
    private var currentStateRetryCounter = 0
    /**
     * Holds the last newState from the stack. connect() and disconnect() also set it ahead of the
     * stack, and connect() checks it as its guard.
     */
    var bluetoothState: Int = BluetoothProfile.STATE_DISCONNECTED
        private set


    companion object {
        private val TAG = BlePeripheral::class.java.simpleName
        private const val HEARTBEAT_TIMER_DURATION: Long = 7 * 1000
        /**
         * Largest number of packet bytes passed to a single characteristic write.
         */
        private const val MAX_CHUNK_SIZE = 18
        private const val VEHICLE_STATE_RETRY = 3
        private const val CHAR_CLIENT_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"
        private const val SCAN_TIMER_DURATION: Long = 30 * 1000
        private const val SEND_CHUNK_DELAY: Long = 500
    }

    private var isScanning = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each sendCommand posts this again 30 s ahead. A complete incoming packet removes every
     * pending post and clears isScanning, so Timeout is reported only when no full reply arrived
     * in time.
     */
    private val scanTimer = Runnable {
        if (isScanning) {
            blePeripheralCallback?.onError(CtgError.Timeout)
        }
    }

    private val bluetoothGattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Stored before the status check, so a failed event still updates the state that
            // connect() and disconnect() test.
            bluetoothState = newState
            if (status == BluetoothGatt.GATT_SUCCESS) {
                when (newState) {
                    BluetoothGatt.STATE_CONNECTED -> onSuccessfullyConnected()
                    BluetoothGatt.STATE_CONNECTING -> Logger.d(TAG, "Peripheral is connecting")
                    BluetoothGatt.STATE_DISCONNECTED -> onSuccessfullyDisconnected()
                    BluetoothGatt.STATE_DISCONNECTING -> {
                        deviceState = PeripheralState.DISCONNECTING
                        Logger.d(TAG, "Peripheral is disconnecting")
                    }
                    else -> Logger.d(TAG, "Unknown state")
                }
            } else {
                // A failed connection event frees the write permit so a blocked write() can
                // return.
                releaseWritePermit()
                // If teardown already set DISCONNECTED, a failed event only finishes the teardown
                // when the link is down. Otherwise it is ignored instead of being reported as an
                // error.
                if (deviceState == PeripheralState.DISCONNECTED) {
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        onSuccessfullyDisconnected()
                    }
                    return
                }
                // onConnectionFailed with a BleConnectionError also calls disconnect().
                onConnectionFailed(BleConnectionError.BluetoothPairingFailed)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Replacing the list lets the characteristic lookups search the new services.
                // Notifications must be on before CONNECT is sent, or its reply could be missed.
                services = gatt.services.toMutableList()
                enableNotification()
                // Starts the handshake. A null device name goes to the String overload and fails
                // the connection.
                sendCommand(action = BleInternalCommand.CONNECT, device.name)
            } else {
                Logger.d(TAG, "Service discovery failed $status")
                onConnectionFailed(BleConnectionError.BluetoothDiscoverServiceFailed)
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // Gives the permit back for the next queued chunk whatever the status, so a failed
            // write does not stall later chunks.
            releaseWritePermit()
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d(TAG, "Write success")
            }

            blePeripheralCallback?.onPeripheralWrite(
                this@BlePeripheral,
                characteristic,
                status
            )
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
        ) {
            // A packet may span several notifications: fragments are appended until the buffer
            // forms one packet.
            chunkResponse += characteristic.value
            if (packetCreator.isComplete(chunkResponse)) {
                handler.removeCallbacks(scanTimer)
                isScanning = false
                packetCreator.decode(chunkResponse).let {
                    val command = it.first
                    val response = it.second.toString(charset = Charsets.UTF_8)
                    // Auth replies are handled only before the handshake finishes. Once CONNECTED,
                    // replies to the heartbeat's CONNECT are dropped here.
                    if (isAuthCommand(command) && deviceState != PeripheralState.CONNECTED) {
                        handleAuthCommand(command, response)
                    } else if (!isAuthCommand(command)) {
                        handleNonAuthCommand(command, response)
                    }
                }
                chunkResponse = byteArrayOf()
            }
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            blePeripheralCallback?.onPeripheralSignalUpdate(getSignalStrength(rssi))
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int,
        ) {
            Logger.d(TAG, "Set notification on")
        }
    }

    /**
     * The bounds are strict: -59 gives STRONG, -60 gives GOOD, and -90 gives WEAK.
     */
    private fun getSignalStrength(rssi: Int): BleSignalStrength {
        return when {
            rssi > -60 -> {
                BleSignalStrength.STRONG
            }
            rssi > -90 -> {
                BleSignalStrength.GOOD
            }
            else -> {
                BleSignalStrength.WEAK
            }
        }
    }

    fun connect(context: Context) {
        // Any state other than DISCONNECTED, including CONNECTING, is taken as an existing link
        // and nothing is started.
        if (bluetoothState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger.d(TAG, "Connecting peripheral ${device.name} ...")
            bluetoothState = BluetoothProfile.STATE_CONNECTING
            deviceState = PeripheralState.CONNECTING
            // autoConnect is false, so the stack makes a direct connection attempt.
            bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback)
        } else {
            Logger.d(TAG, "Peripheral ${device.name} is still connected")
        }
    }

    fun disconnect() {
        timer?.cancel()
        timer = null
        releaseWritePermit()
        // While the link is up or coming up, only a GATT disconnect is requested. Closing the GATT
        // and notifying listeners happen in onSuccessfullyDisconnected when the stack reports
        // STATE_DISCONNECTED.
        if (bluetoothState == BluetoothProfile.STATE_CONNECTED || bluetoothState == BluetoothProfile.STATE_CONNECTING) {
            Logger.d(TAG, "Disconnecting peripheral ${device.name} ...")
            bluetoothState = BluetoothProfile.STATE_DISCONNECTED
            bluetoothGatt?.disconnect()
            services = emptyList()
        } else {
            // With no live link there is no stack event to wait for. The GATT is closed at once,
            // and the callback is dropped without an onPeripheralDisconnected call.
            deviceState = PeripheralState.DISCONNECTED
            bluetoothState = BluetoothProfile.STATE_DISCONNECTED
            bluetoothGatt?.disconnect()
            bluetoothGatt?.close()
            bluetoothGatt = null
            services = emptyList()
            blePeripheralCallback = null
        }
    }

    private fun onSuccessfullyConnected() {
        // discoverServices returns false when the request cannot start, for example when
        // bluetoothGatt is null.
        if (bluetoothGatt?.discoverServices() == true) {
            Logger.d(TAG, "Started discovery services ...")
        } else {
            Logger.d(TAG, "Discover services failed")
            onConnectionFailed(BleConnectionError.BluetoothDiscoverServiceFailed)
        }
        // Runs after the discovery attempt on both paths, so the internal listener hears of the
        // link before authentication.
        internalConnectionCallback.onConnected(this)
    }

    private fun onSuccessfullyDisconnected() {
        timer?.cancel()
        timer = null
        deviceState = PeripheralState.DISCONNECTED
        bluetoothGatt?.close()
        bluetoothGatt = null
        internalConnectionCallback.onDisconnected(this)
        // The listener is notified before its reference is cleared, so it is told exactly once per
        // teardown.
        blePeripheralCallback?.onPeripheralDisconnected(this)
        blePeripheralCallback = null
    }

    private fun sendConnectHeartbeat() {
        // Runs at a fixed rate on the Timer's own thread. The first CONNECT goes out at once and
        // then every 7 s, until the timer is cancelled by disconnect or teardown.
        timer = Timer()
        timer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    Logger.d(TAG, "Send Heartbeat ${device.name}")
                    sendCommand(BleInternalCommand.CONNECT, device.name)
                }
            },
            0L,
            HEARTBEAT_TIMER_DURATION
        )
    }

    /**
     * Turns notifications on in two steps: locally with setCharacteristicNotification, and on the
     * peripheral by writing ENABLE_NOTIFICATION_VALUE to the descriptor named by
     * CHAR_CLIENT_CONFIG. If no notify characteristic is found, nothing is enabled.
     */
    private fun enableNotification() {
        Logger.d(TAG, "Notification enabled")
        getNotifyCharacteristic()?.let { characteristic ->
            bluetoothGatt?.setCharacteristicNotification(characteristic, true)
            val descManager = characteristic.getDescriptor(
                UUID.fromString(CHAR_CLIENT_CONFIG)
            )
            descManager.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            bluetoothGatt?.writeDescriptor(descManager)
        }

    }

    fun setPeripheralCallback(callback: BlePeripheralCallback) {
        blePeripheralCallback = callback
    }

    /**
     * Produces 16 values, each from 0 until 0xFE, and passes them to toByteArray.
     */
    private fun generateRandomData(): ByteArray {
        val random = SecureRandom()
        val result = Array(16) {
            random.nextInt(0xFE)
        }
        return result.toByteArray()
    }

    private fun handleAuthCommand(intCommand: Byte, response: String) {
        // Created lazily, so the CONNECT reply that starts a handshake creates the data used by
        // both later steps, and the `!!` below relies on this.
        if (randomData == null) {
            randomData = generateRandomData()
        }
        val bleResponse = response.toBleResponse()
        val bleCommand = intCommand.toBleInternalCommand()
        Logger.d(TAG, "Authentication response $bleResponse")
        when (bleCommand) {
            BleInternalCommand.CONNECT -> {
                if (bleResponse is BleResponse.Command.Success) {
                    val authV1Payload =
                        packetCreator.encryptAuthV1(randomData!!, authKey.toHex())
                    sendCommand(
                        action = BleInternalCommand.VEHICLE_AUTH_1,
                        message = authV1Payload
                    )
                } else {
                    deviceState = PeripheralState.DISCONNECTED
                    onConnectionFailed(BleConnectionError.TerminalConnectFailed)
                }
            }
            // The AUTH_1 reply is not checked for success. Its text, converted with toHex, is
            // mixed into the AUTH_2 payload.
            BleInternalCommand.VEHICLE_AUTH_1 -> {
                val authV2Payload = packetCreator.encryptAuthV2(
                    randomData!!,
                    authKey.toHex(),
                    response.toHex()
                )
                sendCommand(
                    action = BleInternalCommand.VEHICLE_AUTH_2,
                    message = authV2Payload
                )
                deviceState = PeripheralState.AUTHENTICATING
            }
            BleInternalCommand.VEHICLE_AUTH_2 -> {
                if (bleResponse == BleResponse.Command.Success) {
                    deviceState = PeripheralState.CONNECTED
                    // Heartbeat, listener notification and the first lock-state query start only
                    // after a successful AUTH_2.
                    sendConnectHeartbeat()
                    blePeripheralCallback?.onPeripheralConnected(this)
                    sendCommand(action = BleInternalCommand.VEHICLE_LOCK_STATE)
                } else {
                    deviceState = PeripheralState.DISCONNECTED
                    onConnectionFailed(BleConnectionError.TerminalAuthFailed)
                }
                // Cleared on success and failure alike, so a later handshake gets fresh random
                // data.
                randomData = null
            }
            else -> {
            }
        }
    }

    /**
     * Maps a reply to an error, or to null when the reply is not an error. Failed counts only for
     * the action, lock and unlock commands, so Failed on other commands returns null. NoKey,
     * NoScript and ScriptFailed map the same way for any command.
     */
    private fun toBleActionErrorState(
        bleCommand: BleInternalCommand?,
        bleResponse: BleResponse
    ): ErrorHandler? {
        return if (bleResponse == BleResponse.Command.Failed) {
            when (bleCommand) {
                BleInternalCommand.VEHICLE_ACTION_1 -> {
                    BleActionError.ActionFailed
                }
                BleInternalCommand.VEHICLE_ACTION_2 -> {
                    BleActionError.ActionFailed
                }
                BleInternalCommand.VEHICLE_ACTION_3 -> {
                    BleActionError.ActionFailed
                }
                BleInternalCommand.LOCK_VEHICLE -> {
                    BleActionError.LockFailed
                }
                BleInternalCommand.UNLOCK_VEHICLE -> {
                    BleActionError.UnlockFailed
                }
                else -> {
                    null
                }
            }
        } else if (bleResponse == BleResponse.Command.NoKey) {
            CtgError.NoKey
        } else if (bleResponse == BleResponse.Command.NoScript) {
            CtgError.NoScript
        } else if (bleResponse == BleResponse.Command.ScriptFailed) {
            CtgError.ScriptFail
        } else {
            null
        }
    }

    private fun onConnectionFailed(error: ErrorHandler) {
        // The callback is read first because disconnect() may set blePeripheralCallback to null,
        // and the error must still reach the listener.
        val callback = blePeripheralCallback
        // Only connection errors tear the link down. Action errors such as LockFailed are just
        // forwarded.
        if (error is BleConnectionError) {
            disconnect()
        }
        callback?.onError(error)
    }

    private fun handleNonAuthCommand(intCommand: Byte, response: String) {
        val bleResponse = response.toBleResponse()
        val bleCommand = intCommand.toBleInternalCommand()
        val actionError = toBleActionErrorState(bleCommand, bleResponse)
        if (actionError != null) {
            onConnectionFailed(actionError)
        } else {
            when (bleCommand) {
                BleInternalCommand.LOCK_VEHICLE -> {
                    // A lock or unlock reply is not reported directly: the state is queried and
                    // later reported under this command's id.
                    preLockStateCommand = BleInternalCommand.LOCK_VEHICLE
                    sendCommand(BleInternalCommand.VEHICLE_LOCK_STATE)
                }
                BleInternalCommand.UNLOCK_VEHICLE -> {
                    preLockStateCommand = BleInternalCommand.UNLOCK_VEHICLE
                    sendCommand(BleInternalCommand.VEHICLE_LOCK_STATE)
                }
                BleInternalCommand.VEHICLE_LOCK_STATE -> {
                    val intLockCommandValue = preLockStateCommand?.commandId
                    val bleLockState = response.toBleResponse()
                    // Unknown is retried at most 3 times: after four Unknown replies in a row, the
                    // fourth is reported. The counter and remembered command are reset whenever a
                    // result is reported.
                    if (bleLockState is BleResponse.VehicleState.Unknown && currentStateRetryCounter < VEHICLE_STATE_RETRY) {
                        sendCommand(BleInternalCommand.VEHICLE_LOCK_STATE)
                        currentStateRetryCounter += 1
                    } else {
                        blePeripheralCallback?.onPeripheralNotify(
                            intLockCommandValue ?: intCommand,
                            bleResponse
                        )
                        currentStateRetryCounter = 0
                        preLockStateCommand = null
                    }
                }
                BleInternalCommand.VEHICLE_GET_STATUS -> {
                    blePeripheralCallback?.onPeripheralGetVehicleStatus(intCommand, response)
                }
                BleInternalCommand.VEHICLE_GET_CONFIG -> {
                    blePeripheralCallback?.onPeripheralGetVehicleStats(intCommand, response)
                }
                else -> {
                    blePeripheralCallback?.onPeripheralNotify(intCommand, bleResponse)
                }
            }
        }
    }

    fun sendCommand(action: BleInternalCommand, payload: String?) {
        // A null payload, such as a device with no name, is treated as a failed connect and
        // disconnects.
        if (payload == null) {
            onConnectionFailed(BleConnectionError.TerminalConnectFailed)
        } else {
            // Both overloads post the timeout, so this path leaves two pending posts. A complete
            // reply removes all of them.
            handler.postDelayed(scanTimer, SCAN_TIMER_DURATION)
            isScanning = true
            sendCommand(action = action, message = payload.toByteArray())
        }
    }

    private fun isAuthCommand(intCommand: Byte): Boolean {
        return listOf(
            BleInternalCommand.CONNECT,
            BleInternalCommand.VEHICLE_AUTH_1,
            BleInternalCommand.VEHICLE_AUTH_2,
            BleInternalCommand.DISCONNECT,
        ).any {
            it.commandId == intCommand
        }
    }

    fun sendCommand(action: BleInternalCommand, message: ByteArray = byteArrayOf()) {
        Logger.d(TAG, "Action sent ${action.name}")
        handler.postDelayed(scanTimer, SCAN_TIMER_DURATION)
        isScanning = true
        val data = packetCreator.create(command = action, message = message)
        // For example, 40 bytes gives round(2.22) = 2, and indices 0..2 give the ranges [0,18),
        // [18,36) and [36,40). With 18 bytes or fewer, the count is 0 and one chunk is sent. With
        // 45 bytes, round(2.5) = 3, and index 3 is skipped because 54 ≥ 45.
        val chunkCount = if (data.size > MAX_CHUNK_SIZE) {
            (data.size / MAX_CHUNK_SIZE.toFloat()).roundToInt()
        } else {
            0
        }

        // Chunks are written one by one, each posted SEND_CHUNK_DELAY after the previous one
        for (i in 0..chunkCount) {
            // The rounded count may go one past the packet; there is nothing left to send then
            if (i * MAX_CHUNK_SIZE >= data.size) {
                continue
            }
            // chunkSize is the exclusive end index of the chunk, clipped to the packet length.
            val chunkSize = if (MAX_CHUNK_SIZE * (i + 1) > data.size) {
                data.size
            } else {
                MAX_CHUNK_SIZE * (i + 1)
            }
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    write(data.copyOfRange(i * MAX_CHUNK_SIZE, chunkSize))
                },
                (i + 1) * SEND_CHUNK_DELAY
            )
        }
    }

    /**
     * The result is cached after the first match and is not cleared by disconnect. The properties
     * must equal WRITE|NOTIFY exactly, and the first match in service order is used.
     */
    private fun getWriteCharacteristic(): BluetoothGattCharacteristic? {
        if (writeCharacteristic != null) {
            return writeCharacteristic
        }

        services.forEach { service ->
            writeCharacteristic = writeCharacteristic ?:
                service.characteristics.find { it.properties == BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY }
        }

        return writeCharacteristic
    }

    /**
     * Same lookup and caching as the write characteristic, but the properties must equal
     * NOTIFY|READ exactly.
     */
    private fun getNotifyCharacteristic(): BluetoothGattCharacteristic? {
        if (notifyCharacteristic != null) {
            return notifyCharacteristic
        }

        services.forEach { service ->
            notifyCharacteristic = notifyCharacteristic ?:
                service.characteristics.find { it.properties == BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ }
        }

        return notifyCharacteristic
    }

    private fun write(data: ByteArray) {
        // Blocks until the previous chunk's onCharacteristicWrite, a disconnect or a failed
        // connection event frees the permit.
        writePermit.acquire()
        val characteristic = getWriteCharacteristic()
        val started = characteristic?.let {
            characteristic.value = data
            characteristic.writeType =
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            bluetoothGatt?.writeCharacteristic(characteristic)
        }
        // When no characteristic was found or the stack refused the write, no
        // onCharacteristicWrite will follow, so the permit is returned here.
        if (started != true) {
            releaseWritePermit()
        }
    }

    /**
     * Releasing only from zero keeps the permits at most one even when several paths release.
     * Synchronisation stops two callers from both seeing zero and releasing twice.
     */
    @Synchronized
    private fun releaseWritePermit() {
        if (writePermit.availablePermits() == 0) {
            writePermit.release()
        }
    }

    /**
     * connect() sets CONNECTING, the AUTH_1 reply sets AUTHENTICATING, and a successful AUTH_2
     * sets CONNECTED. A stack report sets DISCONNECTING, and teardown or a failed handshake sets
     * DISCONNECTED.
     */
    enum class PeripheralState {
        CONNECTED,
        CONNECTING,
        AUTHENTICATING,
        DISCONNECTING,
        DISCONNECTED
    }

    /**
     * onConnected fires when the link reaches STATE_CONNECTED, before authentication.
     * onDisconnected fires on teardown after the stack reports the link down.
     */
    interface InternalConnectionCallback {
        fun onConnected(blePeripheral: BlePeripheral)
        fun onDisconnected(blePeripheral: BlePeripheral)
    }

}
