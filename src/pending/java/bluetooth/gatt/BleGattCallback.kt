/*
 * Bridges Android GATT callbacks into Kotlin flows for the rest of the app. Every callback
 * launches a coroutine in the supplied scope, so callers observe results asynchronously rather
 * than on the Bluetooth binder thread. Connection state, discovered services and a cache of
 * characteristic values keyed by upper-cased UUID string are held as state flows. Each operation
 * outcome is also emitted on a shared event flow as a Result pairing a GattEvent with its bytes,
 * or with an exception on a non-success status.
 */
package bluetooth.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import app.logging.Logger2
import app.telemetry2.TelemetryConfigLoader
import bluetooth.connection.ConnectionState
import errors.BluetoothException
import errors.GattException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BleGattCallback(
	private val coroutineScope: CoroutineScope,
	private val telemetryConfigLoader: TelemetryConfigLoader
) : BluetoothGattCallback() {
	
	/**
	 * Starts as DISCONNECTED and changes only in onConnectionStateChange, for the CONNECTED and
	 * DISCONNECTED states.
	 */
	private val connectionStateFlow = MutableStateFlow(ConnectionState.DISCONNECTED)
	val connectionState: StateFlow<ConnectionState> = connectionStateFlow
	
	private val servicesFlow = MutableStateFlow<List<BluetoothGattService>>(emptyList())
	val services: StateFlow<List<BluetoothGattService>> = servicesFlow
	
	/**
	 * Latest bytes per characteristic, keyed by uuid.toString().uppercase(); later reads or
	 * notifications overwrite earlier entries.
	 */
	private val characteristicsFlow = MutableStateFlow<Map<String, ByteArray>>(emptyMap())
	val characteristics: StateFlow<Map<String, ByteArray>> = characteristicsFlow
	
	/**
	 * With no replay, emissions made while nobody collects are dropped; the 64 extra slots let
	 * emit return without waiting while slow collectors catch up.
	 */
	private val eventChannel = MutableSharedFlow<Result<Pair<GattEvent, ByteArray>>>(extraBufferCapacity = 64)
	val events: SharedFlow<Result<Pair<GattEvent, ByteArray>>> = eventChannel.asSharedFlow()
	
	/**
	 * Events carry no payload themselves; the bytes travel in the paired ByteArray, which is empty
	 * for Connected, ServicesDiscovered and DescriptorWritten.
	 */
	sealed class GattEvent {
		object Connected : GattEvent()
		object ServicesDiscovered : GattEvent()
		object CharacteristicChanged : GattEvent()
		object CharacteristicRead : GattEvent()
		object CharacteristicWritten : GattEvent()
		object DescriptorWritten : GattEvent()
	}
	
	/**
	 * Used for clear the characteristics cache
	 */
	fun clearCharacteristics() {
		characteristicsFlow.value = emptyMap()
	}
	
	override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
		characteristic?.let {
			// The value is read before launching because the coroutine may run after the
			// characteristic object has been reused for another callback.
			val value = it.value
			coroutineScope.launch {
				// update retries its copy-and-put if another coroutine changes the map at the same
				// time, so concurrent callbacks do not lose each other's entries.
				characteristicsFlow.update { currentMap ->
					currentMap.toMutableMap().apply {
						this[characteristic.uuid.toString().uppercase()] = value
					}
				}
				eventChannel.emit(Result.success(GattEvent.CharacteristicChanged to value))
			}
		}
	}
	
	override fun onCharacteristicRead(
		gatt: BluetoothGatt?,
		characteristic: BluetoothGattCharacteristic?,
		status: Int
	) {
		Logger2.log("Characteristic read status: $status")
		// A null characteristic produces no event, not even a failure, so a waiting collector gets
		// nothing.
		characteristic?.let {
			val value = it.value
			coroutineScope.launch {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					characteristicsFlow.update { currentMap ->
						currentMap.toMutableMap().apply {
							this[characteristic.uuid.toString().uppercase()] = value
						}
					}
					eventChannel.emit(Result.success(GattEvent.CharacteristicRead to value))
					return@launch
				}
				eventChannel.emit(Result.failure(GattException.IndicationNotReceived("value not received: $status")))
			}
		}
	}
	
	override fun onCharacteristicWrite(
		gatt: BluetoothGatt?,
		characteristic: BluetoothGattCharacteristic?,
		status: Int
	) {
		// A null characteristic still yields an event, paired with an empty array.
		val value = characteristic?.value ?: byteArrayOf()
		coroutineScope.launch {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				eventChannel.emit(Result.failure(GattException.WriteCommandFailed("status $status")))
				return@launch
			}
			eventChannel.emit(Result.success(GattEvent.CharacteristicWritten to value))
		}
	}
	
	override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
		Logger2.log("ConnectionStatus $status, newState $newState")
		coroutineScope.launch {
			// Any combination other than success plus connected is reported as a failure; for
			// example status 0 with newState STATE_DISCONNECTED emits CannotConnectToDevice.
			eventChannel.emit(if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				Result.success(GattEvent.Connected to byteArrayOf())
			} else {
				Result.failure(BluetoothException.CannotConnectToDevice("Cannot connect to device $status"))
			})
			// The event is emitted before the state flow changes, so an event collector may still
			// see the previous connection state.
			when (newState) {
				BluetoothProfile.STATE_CONNECTED -> connectionStateFlow.value = ConnectionState.CONNECTED
				
				// The telemetry config is loaded once per cache entry, and the match is exact, so
				// the configured uuid must be in the same upper-case form as the keys.
				BluetoothProfile.STATE_DISCONNECTED -> {
					// Only the configured telemetry characteristic survives a disconnect
					characteristicsFlow.update { currentMap ->
						currentMap.filter { (key, _) -> key == telemetryConfigLoader.load().device()?.service()?.characteristic()?.uuid() }
					}
					connectionStateFlow.value = ConnectionState.DISCONNECTED
					servicesFlow.value = emptyList()
				}
			}
		}
	}
	
	override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
		Logger2.log("Descriptor write status: $status")
		coroutineScope.launch {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				eventChannel.emit(Result.failure(GattException.WriteCommandFailed("status $status")))
				return@launch
			}
			eventChannel.emit(Result.success(GattEvent.DescriptorWritten to byteArrayOf()))
		}
	}
	
	override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
		coroutineScope.launch {
			Logger2.log("Service is discovered : $status")
			val result = when (status) {
				BluetoothGatt.GATT_SUCCESS -> Result.success(GattEvent.ServicesDiscovered to byteArrayOf())
				else -> Result.failure(GattException.ServiceNotSupported.instance)
			}
			// Services are published even when discovery failed, and before the event, so a
			// collector reacting to the event already sees them.
			servicesFlow.value = gatt?.services ?: emptyList()
			eventChannel.emit(result)
		}
	}
	
	/**
	 * These overloads receive the value as a parameter, so no value has to be read from the
	 * characteristic object before launching.
	 */
	override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
		Logger2.log("Characteristic changed: ${characteristic.uuid}")
		coroutineScope.launch {
			characteristicsFlow.update { currentMap ->
				currentMap.toMutableMap().apply {
					this[characteristic.uuid.toString().uppercase()] = value
				}
			}
			eventChannel.emit(Result.success(GattEvent.CharacteristicChanged to value))
		}
	}
	
	override fun onCharacteristicRead(
		gatt: BluetoothGatt,
		characteristic: BluetoothGattCharacteristic,
		value: ByteArray,
		status: Int
	) {
		Logger2.log("Characteristic read status: $status")
		coroutineScope.launch {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				eventChannel.emit(Result.failure(GattException.IndicationNotReceived("value not received: $status")))
				return@launch
			}
			characteristicsFlow.update { currentMap ->
				currentMap.toMutableMap().apply {
					this[characteristic.uuid.toString().uppercase()] = value
				}
			}
			eventChannel.emit(Result.success(GattEvent.CharacteristicRead to value))
		}
	}
}
