/*
 * Implements the BLE client on Android's Bluetooth stack: scanning for a device by name,
 * connecting to it with service discovery, and reading, writing and enabling indications on its
 * characteristics. Each GATT operation suspends in suspendCancellableCoroutine, launches a
 * collector on the callback's event flow that resumes with the first matching event, then issues
 * the Android request and resumes at once with a failure if the request is rejected. The one
 * shared state is the gatt handle: connect sets it, reads, writes and indication setup need it,
 * and observing a DISCONNECTED state closes and clears it. A scan that finds the device must come
 * before connect.
 */
package app.ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Build
import app.ble.BleClient
import app.ble.BleConfiguration
import app.ble.ConnectionState
import app.config.ConfigInformation
import app.logging.Logger2
import app.telemetry2.TelemetryConfigLoader
import bluetooth.gatt.BleGattCallback
import bluetooth.gatt.ScanHandler
import errors.BluetoothException
import errors.CodedException
import errors.GattException
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class BleGattClient(
    private val context: Context,
    bluetoothManager: BluetoothManager = context.getSystemService(BluetoothManager::class.java),
    private val coroutineScope: CoroutineScope,
    private val gattHandler: BleGattCallback,
    private val scanHandler: ScanHandler,
    private val bleConfiguration: BleConfiguration,
    private val configInformation: ConfigInformation,
    private val telemetryConfigLoader: TelemetryConfigLoader,
) : BleClient {
    /**
     * Kept as a property so the adapter and LE scanner lookups can read it after construction.
     */
    private val bluetoothManager = bluetoothManager
    /**
     * Null until connect assigns it and again after a collected DISCONNECTED state; operations
     * that need it fail with ConnectionLoss while it is null.
     */
    private var gatt: BluetoothGatt? = null

    @SuppressLint("MissingPermission")
    private fun writeValue(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
    ): Result<Unit> {
        // From API 33 the write call takes the value directly and returns an int status code;
        // older versions need the value set on the characteristic and return only a boolean.
        if (configInformation.getSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            val status =
                gatt.writeCharacteristic(
                    characteristic,
                    value,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                )
            if (status != BluetoothStatusCodes.SUCCESS) {
                // This failure only means the request was not queued; completion is reported later
                // as a CharacteristicWritten event.
                return Result.failure(GattException.WriteCommandFailed("status: $status"))
            }
        } else {
            characteristic.value = value
            if (!gatt.writeCharacteristic(characteristic)) {
                return Result.failure(GattException.WriteCommandFailed("status: false"))
            }
        }
        return Result.success(Unit)
    }

    @SuppressLint("MissingPermission")
    private suspend fun connectToDevice(deviceId: String): Result<Unit> {
        // The device is looked up by name in the scan handler's current device list, so it must
        // already be there from a scan; an unknown name fails without starting a connection.
        val device =
            scanHandler.getDevices().value.find { it.name == deviceId }
                ?: return Result.failure(BluetoothException.DeviceNotFound("device id not found"))
        Logger2.broadcastTree.verbose(" connecting to device: $device")
        // Both flags live inside this block and are updated only by the single collector below, so
        // each connect attempt starts with both false.
        return suspendCancellableCoroutine<Result<Unit>> { cont ->
            // The connection only counts as complete once both the connect and the service discovery events arrived
            var connected = false
            var servicesDiscovered = false
            // The collector is launched before connectGatt is called, so it is already set up to
            // see the Connected event that the connection produces.
            coroutineScope.launch {
                try {
                    // The cont.isActive checks end collection once the continuation has resumed or
                    // been cancelled, because resuming it a second time would throw.
                    gattHandler.getEvents()
                        .takeWhile { cont.isActive }
                        .map { result ->
                            val event = result.getOrThrow()
                            Logger2.broadcastTree.verbose("connection complete result is: $event")
                            if (event.first is BleGattCallback.GattEvent.Connected) {
                                connected = true
                                // Service discovery is requested only after Connected arrives; the
                                // connection counts as done when discovery reports back.
                                gatt?.discoverServices()
                            }
                            if (event.first is BleGattCallback.GattEvent.ServicesDiscovered) {
                                servicesDiscovered = true
                            }
                            // Events arrive in either order: after Connected alone this gives
                            // false and is filtered out, and after ServicesDiscovered it gives
                            // true, so take(1) resumes exactly once.
                            connected && servicesDiscovered
                        }
                        .filter { it && cont.isActive }
                        .take(1)
                        .collect { cont.resume(Result.success(Unit)) }
                } catch (e: CodedException) {
                    cont.resume(Result.failure(e))
                }
            }
            // autoConnect is false, which asks Android for a direct connection attempt rather than
            // waiting for the device to appear.
            gatt = device.connectGatt(context, false, gattHandler)
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableIndication(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        descriptor: BluetoothGattDescriptor,
    ): Result<Unit> {
        // Local notification routing is turned on before the descriptor write, since the
        // peripheral may start indicating as soon as the write lands.
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return Result.failure(GattException.IndicationNotReceived("set indication failed"))
        }
        // Same API 33 split as in writeValue: int status codes on newer versions, boolean on older
        // ones with the value set on the descriptor.
        if (configInformation.getSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            val status =
                gatt.writeDescriptor(
                    descriptor,
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE,
                )
            if (status != BluetoothStatusCodes.SUCCESS) {
                return Result.failure(GattException.IndicationNotReceived("write indication failed: $status"))
            }
        } else {
            descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            if (!gatt.writeDescriptor(descriptor)) {
                return Result.failure(GattException.IndicationNotReceived("write indication failed"))
            }
        }
        return Result.success(Unit)
    }

    private fun getBluetoothScannerAdapter(): Result<BluetoothAdapter> {
        // A null adapter means the device has no Bluetooth hardware, reported as
        // BluetoothNotSupported.
        return bluetoothManager.adapter?.let {
            Result.success(it)
        } ?: Result.failure(BluetoothException.BluetoothNotSupported)
    }

    private fun getBluetoothLeScanner(): Result<BluetoothLeScanner> {
        val adapterResult = getBluetoothScannerAdapter()
        val adapter = adapterResult.getOrElse { return Result.failure(it) }
        // A disabled adapter and a missing LE scanner both map to BluetoothOff.
        if (!adapter.isEnabled) {
            return Result.failure(BluetoothException.BluetoothOff)
        }
        return adapter.bluetoothLeScanner?.let {
            Result.success(it)
        } ?: Result.failure(BluetoothException.BluetoothOff)
    }

    private fun findService(serviceId: String): BluetoothGattService? {
        // UUID.toString yields lowercase text, so the case-insensitive compare lets callers pass
        // uppercase service ids.
        return gattHandler.getServices().value.find {
            it.uuid.toString().equals(serviceId, ignoreCase = true)
        }
    }

    private suspend fun subscribeIndication(
        serviceId: String,
        characteristicId: String,
    ): Result<Unit> {
        // Each step returns its own error: no connection, unknown service, unknown characteristic,
        // then no configuration descriptor.
        val gatt = gatt ?: return Result.failure(BluetoothException.ConnectionLoss)
        val service =
            findService(serviceId) ?: return Result.failure(GattException.ServiceNotSupported)
        val characteristic =
            service.getCharacteristic(UUID.fromString(characteristicId))
                ?: return Result.failure(GattException.CharacteristicNotSupported)
        // Client Characteristic Configuration descriptor
        val descriptor =
            characteristic.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            ) ?: return Result.failure(GattException.IndicationNotReceived("indication not supported"))
        return suspendCancellableCoroutine<Result<Unit>> { cont ->
            val eventJob = coroutineScope.launch {
                try {
                    gattHandler.getEvents()
                        .takeWhile { cont.isActive }
                        .filter {
                            // Any DescriptorWritten event completes the wait; the event is not
                            // matched against this particular descriptor.
                            it.getOrThrow().first is BleGattCallback.GattEvent.DescriptorWritten && cont.isActive
                        }
                        .take(1)
                        .collect { cont.resume(Result.success(Unit)) }
                } catch (e: CodedException) {
                    cont.resume(Result.failure(e))
                }
            }
            // If the request is refused synchronously, the collector is cancelled and the caller
            // gets that error at once instead of waiting for an event that will not come.
            enableIndication(gatt, characteristic, descriptor).exceptionOrNull()
                ?.let {
                    if (eventJob.isActive) {
                        eventJob.cancel()
                    }
                    cont.resume(Result.failure(it))
                }
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun stopScan(): Result<Unit> {
        // Stopping when no scan is running is a no-op success, so close can call this
        // unconditionally.
        if (!scanHandler.isScanning()) {
            return Result.success(Unit)
        }
        val scanner = getBluetoothLeScanner().getOrElse { return Result.failure(it) }
        // The scanning flag is cleared before the platform stop call, so a second stopScan returns
        // early.
        scanHandler.setScanning(false)
        scanner.stopScan(scanHandler)
        return Result.success(Unit)
    }

    @SuppressLint("MissingPermission")
    override suspend fun disconnect(): Result<Unit> {
        // Already disconnected counts as success even when gatt is null.
        if (gattHandler.getConnectionState().value == ConnectionState.DISCONNECTED) {
            return Result.success(Unit)
        }
        val gatt = gatt ?: return Result.failure(BluetoothException.ConnectionLoss)
        // Only disconnect is requested here; close and clearing the handle happen in
        // observeConnectionState when DISCONNECTED is emitted.
        gatt.disconnect()
        return Result.success(Unit)
    }

    override fun observeConnectionState(): Flow<ConnectionState> {
        // onEach runs only while the returned flow is collected, so the handle is released only if
        // some caller observes the state.
        return gattHandler.getConnectionState().onEach { state ->
            if (state == ConnectionState.DISCONNECTED) {
                gatt?.close()
                gatt = null
            }
        }
    }

    override suspend fun writeCharacteristic(
        serviceId: String,
        characteristicId: String,
        value: ByteArray,
    ): Result<Int> {
        // Uses the same lookup chain as subscribeIndication, minus the descriptor.
        val gatt = gatt ?: return Result.failure(BluetoothException.ConnectionLoss)
        val service =
            findService(serviceId) ?: return Result.failure(GattException.ServiceNotSupported)
        val characteristic =
            service.getCharacteristic(UUID.fromString(characteristicId))
                ?: return Result.failure(GattException.CharacteristicNotSupported)
        return suspendCancellableCoroutine<Result<Int>> { cont ->
            val eventJob = coroutineScope.launch {
                try {
                    gattHandler.getEvents()
                        .takeWhile { cont.isActive }
                        .filter {
                            it.getOrThrow().first is BleGattCallback.GattEvent.CharacteristicWritten && cont.isActive
                        }
                        .take(1)
                        .collect { cont.resume(Result.success(0)) }
                } catch (e: CodedException) {
                    cont.resume(Result.failure(e))
                }
            }
            val result = writeValue(gatt, characteristic, value)
            result.exceptionOrNull()?.let { exception ->
                if (eventJob.isActive) {
                    eventJob.cancel()
                }
                // A rejected request resumes with its failure immediately, so the caller never
                // waits for CharacteristicWritten.
                cont.resume(Result.failure(exception))
            }
        }
    }

    override suspend fun close(): Result<Unit> {
        // The results of stopScan and disconnect are ignored, and close returns success
        // regardless.
        stopScan()
        scanHandler.reset()
        disconnect()
        return Result.success(Unit)
    }

    override suspend fun connect(deviceId: String): Result<Unit> {
        if (deviceId.isEmpty()) {
            return Result.failure(BluetoothException.DeviceNotFound("device id is empty"))
        }
        // Previously held characteristic data is cleared before each new connection attempt.
        gattHandler.clearCharacteristics()
        return connectToDevice(deviceId).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = { exception ->
                Result.failure(exception)
            },
        )
    }

    override suspend fun readCharacteristic(
        serviceId: String,
        characteristicId: String,
    ): Result<ByteArray> {
        val gatt = gatt ?: return Result.failure(BluetoothException.ConnectionLoss)
        val service =
            findService(serviceId) ?: return Result.failure(GattException.ServiceNotSupported)
        val characteristic =
            service.getCharacteristic(UUID.fromString(characteristicId))
                ?: return Result.failure(GattException.CharacteristicNotSupported)
        return suspendCancellableCoroutine<Result<ByteArray>> { continuation ->
            val eventJob = coroutineScope.launch {
                try {
                    gattHandler.getEvents()
                        .takeWhile { continuation.isActive }
                        .filter {
                            // The payload is taken from the second element of the first
                            // CharacteristicRead event; the event is not matched to the requested
                            // characteristic.
                            it.getOrThrow().first is BleGattCallback.GattEvent.CharacteristicRead &&
                                continuation.isActive
                        }
                        .map { it.getOrThrow().second }
                        .take(1)
                        .collect { data -> continuation.resume(Result.success(data)) }
                } catch (e: CodedException) {
                    continuation.resume(Result.failure(e))
                }
            }
            // readCharacteristic returns false when Android will not queue the read, which is
            // reported here as a failure.
            if (!gatt.readCharacteristic(characteristic)) {
                if (eventJob.isActive) {
                    eventJob.cancel()
                }
                continuation.resume(Result.failure(GattException.IndicationNotReceived("read request failed")))
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun startScan(deviceId: String): Result<Unit> {
        // Handler state is reset before the scanning check, so results from an earlier scan do not
        // satisfy this one.
        scanHandler.reset()
        val scanner = getBluetoothLeScanner().getOrElse { return Result.failure(it) }
        if (scanHandler.isScanning()) {
            return Result.failure(BluetoothException.ScanInProgress)
        }
        // The timeout, in milliseconds, comes from the telemetry BLE config and falls back to
        // 30_000 ms, or 30 seconds, when absent.
        val timeout = telemetryConfigLoader.getConfig().getBleConfig()?.getBleScanTimeout() ?: 30_000L
        return withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<Result<Unit>> { continuation ->
                coroutineScope.launch {
                    try {
                        scanHandler.getScanResults()
                            .takeWhile { continuation.isActive }
                            .filter { result ->
                                result.getOrThrow().find { it.name == deviceId } != null && continuation.isActive
                            }
                            .collect {
                                stopScan()
                                continuation.resume(Result.success(Unit))
                            }
                    } catch (e: CodedException) {
                        stopScan()
                        continuation.resume(Result.failure(e))
                    }
                }
                // The flag is set before the platform start, so a concurrent startScan sees a scan
                // in progress.
                scanHandler.setScanning(true)
                scanner.startScan(
                    bleConfiguration.getScanFilters(),
                    bleConfiguration.getScanSettings(),
                    scanHandler,
                )
            }
        } ?: run {
            // withTimeoutOrNull yields null on timeout, so this branch stops the scan and returns
            // success.
            stopScan()
            Result.success(Unit)
        }
    }

    override suspend fun enableNotifications(
        serviceId: String,
        characteristicId: String,
    ): Result<Unit> {
        // Enabling notifications runs the indication path: it writes the indication value to the
        // configuration descriptor.
        return subscribeIndication(serviceId, characteristicId)
    }

    override fun getEvents(): Flow<Any> {
        // Passes through the callback's characteristic flow as untyped values for callers to
        // interpret.
        return gattHandler.getCharacteristics()
    }
}
