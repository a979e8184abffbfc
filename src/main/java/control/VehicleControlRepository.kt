package control

import app.vehicle.state.ConnectionState
import kotlinx.coroutines.flow.Flow
import telemetry.VehicleCredential
import telemetry.VehicleStatusInfo
import vehicle.AuthMode
import vehicle.VehicleStateCode

/**
 * Control of the booked car over Bluetooth, as the booking detail uses it: set up with the
 * booking's credential, connect, lock, unlock, flash the hazard lights and read the car's state.
 */
interface VehicleControlRepository {
    suspend fun initializeVehicle(authMode: AuthMode): Result<Unit>
    suspend fun updateCredential(credential: VehicleCredential)
    suspend fun connectToVehicle(): Result<Unit?>
    suspend fun disconnectFromVehicle(): Result<Unit>
    suspend fun resetConnection()
    suspend fun clearSession()
    suspend fun lockVehicle(): Result<Unit?>
    suspend fun unlockVehicle(): Result<Unit?>
    suspend fun startHazardLights(): Result<Unit>
    suspend fun getVehicleState(): Result<VehicleStateCode>
    suspend fun getVehicleStatus(): Result<VehicleStatusInfo>
    suspend fun fetchConnectionState(): Result<ConnectionState>
    suspend fun observeVehicleEvents(): Result<Flow<ConnectionState>>
}
