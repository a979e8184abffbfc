/*
 * Implements vehicle control by delegating to one CarController and converting types at the edges.
 * Credentials become AuthDetail values, end-session statuses become VehicleStateCode values, and
 * fetched status is merged with a separate lock-state read. Initialization configures before
 * loading auth details, and connection state is read from the controller's flow.
 */
package app.ble

import app.vehicle.CarController
import app.vehicle.model.AuthDetail
import app.vehicle.state.ConnectionState
import app.vehicle.state.EndSessionStatus
import control.VehicleControlRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import telemetry.VehicleCredential
import telemetry.VehicleStatusInfo
import vehicle.AuthMode
import vehicle.VehicleStateCode
import javax.inject.Inject

/**
 * The booking detail's car control over a [CarController] (the CT terminal's BleCarController):
 * a token credential points the controller at the terminal's device id, a plate at the plate.
 */
class BleVehicleControlRepository @Inject constructor(
    private val carController: CarController,
) : VehicleControlRepository {

    /**
     * The when has no else, so a new VehicleCredential subtype fails to compile here until it is
     * mapped.
     */
    private fun VehicleCredential.toAuthDetail(): AuthDetail = when (this) {
        is VehicleCredential.Token -> AuthDetail.TerminalAddress(deviceId)
        is VehicleCredential.Plate -> AuthDetail.PlateNumber(plateNumber)
    }

    /**
     * runCatching turns a throwing configure into a failure. mapCatching runs the load only after
     * configure succeeds, and getOrThrow rethrows a failed load so it also ends as a failure.
     */
    override suspend fun initializeVehicle(authMode: AuthMode): Result<Unit> =
        runCatching { carController.configure() }
            .mapCatching { carController.loadAuthDetail(authMode.credential.toAuthDetail()).getOrThrow() }

    override suspend fun updateCredential(credential: VehicleCredential) =
        carController.setAuthDetail(credential.toAuthDetail())

    override suspend fun connectToVehicle(): Result<Unit?> = carController.connect()

    override suspend fun disconnectFromVehicle(): Result<Unit> = carController.disconnect()

    override suspend fun resetConnection() = carController.reset()

    /**
     * reset runs after revokeAuthKey returns, whatever that call returns.
     */
    override suspend fun clearSession() {
        carController.revokeAuthKey()
        carController.reset()
    }

    override suspend fun lockVehicle(): Result<Unit?> = carController.lockVehicle()

    override suspend fun unlockVehicle(): Result<Unit?> = carController.unlockVehicle()

    override suspend fun startHazardLights(): Result<Unit> = carController.flashHeadlights()

    /**
     * Enum values map one to one. The when has no else, so adding an EndSessionStatus value breaks
     * the build here.
     */
    override suspend fun getVehicleState(): Result<VehicleStateCode> =
        carController.checkEndSession().map {
            when (it) {
                EndSessionStatus.PROCEED_END_SESSION -> VehicleStateCode.PROCEED_END_SESSION
                EndSessionStatus.VEHICLE_UNLOCKED -> VehicleStateCode.VEHICLE_UNLOCKED
                EndSessionStatus.UNKNOWN_LOCK_STATE -> VehicleStateCode.UNKNOWN_LOCK_STATE
            }
        }

    /**
     * Lock state comes from readLockState, not from the fetched status. map does not catch, so an
     * exception thrown there escapes rather than becoming a failure.
     */
    override suspend fun getVehicleStatus(): Result<VehicleStatusInfo> =
        carController.fetchVehicleStatus().map { status ->
            VehicleStatusInfo(
                isLocked = carController.readLockState(),
                lightsIsOn = status.lightsIsOn,
                ignitionIsOn = status.ignitionState,
                hazardsIsOn = status.hazardsIsOn,
                driverDoorIsOpen = status.driverDoorIsOpen,
                passengerDoorIsOpen = status.passengerDoorIsOpen,
                odometer = status.odometer,
            )
        }

    /**
     * A failed sync is returned as is. After a successful sync, first() suspends until the flow
     * emits one value.
     */
    override suspend fun fetchConnectionState(): Result<ConnectionState> =
        carController.syncConnectionState().map { carController.observeConnectionState().first() }

    override suspend fun observeVehicleEvents(): Result<Flow<ConnectionState>> =
        Result.success(carController.observeConnectionState())
}
