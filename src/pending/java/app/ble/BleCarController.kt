package app.ble

import com.syleno.blesdk.ctg.enumerations.GetVehicleStats
import app.vehicle.ble.BleEvent
import indicator.IndicatorMapper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BleCarController {

    fun onVehicleStatsReceived(stats: GetVehicleStats) {
        scope.launch {
            carStatus = carStatus.copy(
                driverDoorIsOpen = stats.driverDoorIsOpen,
                passengerDoorIsOpen = stats.passengerDoorIsOpen,
                odometer = stats.odometer?.toInt(),
                lightsIsOn = stats.lightsIsOn,
                indicators = IndicatorMapper.fromIndicators(stats.indicators),
                hazardsIsOn = stats.hazardsIsOn,
            )
            // Callers waiting on the bridge for GET_CAR_CONFIG see this only after carStatus has
            // been updated.
            eventsBridge.emit(Result.success(CommandType.GET_CAR_CONFIG))
        }
    }

    suspend fun randomizeToken() {
        dispatchEventStart(BleEvent.AuthKeyRandom)
        suspendCancellableCoroutine<Unit> { continuation ->
            // Resumes once the terminal reports the matching command on the events bridge.
            scope.launch {
                // getOrThrow in the filter turns a failure result for any command on the bridge
                // into an exception, so catch fails this call. The isActive checks stop a second
                // resume after completion or cancellation, and the collector ends on the next
                // event.
                eventsBridge
                    .filter { it.getOrThrow() == CommandType.RANDOMIZE_TOKEN && continuation.isActive }
                    .takeWhile { continuation.isActive }
                    .catch { e ->
                        dispatchError(BleEvent.AuthKeyRandom, e)
                        continuation.resumeWithException(e)
                    }
                    .collect {
                        dispatchEventEnd(BleEvent.AuthKeyRandom, mapOf("randomizeToken" to true))
                        continuation.resume(Unit)
                    }
            }
            // This call only sends the command; the suspension ends when the bridge reports
            // RANDOMIZE_TOKEN or a failure.
            withTerminal { it.randomAuthKey() }
        }
    }

    suspend fun removeAuthKey() {
        suspendCancellableCoroutine<Unit> { continuation ->
            scope.launch {
                // A failure result for any command on the bridge fails this removal too, through
                // the same getOrThrow-and-catch path.
                eventsBridge
                    .filter { it.getOrThrow() == CommandType.REMOVE_TOKEN && continuation.isActive }
                    .takeWhile { continuation.isActive }
                    .catch { e ->
                        dispatchError(BleEvent.AuthKeyRemove, e)
                        continuation.resumeWithException(e)
                    }
                    .collect {
                        dispatchEventEnd(BleEvent.AuthKeyRemove, mapOf("removeAuthKey" to true))
                        continuation.resume(Unit)
                    }
            }
            withTerminal { it.removeAuthKey() }
        }
    }

    suspend fun scanAndConnect() {
        suspendCancellableCoroutine<Unit> { continuation ->
            scope.launch {
                // On a failure the exception is passed to the caller; unlike the auth-key calls,
                // no error event is dispatched here.
                eventsBridge
                    .filter { it.getOrThrow() == CommandType.SCAN_AND_CONNECT && continuation.isActive }
                    .takeWhile { continuation.isActive }
                    .catch { e ->
                        continuation.resumeWithException(e)
                    }
                    .collect {
                        continuation.resume(Unit)
                    }
            }
            withTerminal { it.scanAndConnectToPeripheral() }
        }
    }
}
