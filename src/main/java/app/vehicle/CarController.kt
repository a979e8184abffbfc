package app.vehicle

import app.vehicle.model.AuthDetail
import app.vehicle.model.CarStatus
import app.vehicle.state.ConnectionState
import app.vehicle.state.EndSessionStatus
import kotlinx.coroutines.flow.Flow

/**
 * A car terminal as the app drives it: configure the vendor SDK, point it at the booked car,
 * connect, lock, unlock, flash the lights and read the car's state. BleCarController is the one
 * over the Syleno (CT) terminal SDK.
 */
interface CarController {
    val timeout: Long
    fun configure()
    fun setAuthDetail(authDetail: AuthDetail)
    suspend fun loadAuthDetail(authDetail: AuthDetail): Result<Unit>
    fun observeConnectionState(): Flow<ConnectionState>
    suspend fun syncConnectionState(): Result<Unit>
    suspend fun connect(): Result<Unit>
    suspend fun disconnect(): Result<Unit>
    suspend fun revokeAuthKey(): Result<Unit>
    suspend fun reset()
    suspend fun unlockVehicle(): Result<Unit>
    suspend fun lockVehicle(): Result<Unit>
    suspend fun flashHeadlights(): Result<Unit>
    suspend fun fetchVehicleStatus(): Result<CarStatus>
    suspend fun checkEndSession(): Result<EndSessionStatus>
    suspend fun readLockState(): Boolean?
}
