/*
 * Implements RentApi by combining remote calls on the injected VehicleRepository with reads and
 * writes on MasterLocalSource. Remote-backed methods forward unchanged, and cache-backed ones wrap
 * local results in Either.Right, turning a null saved-location list into an empty list. The
 * refresh methods fetch, then save, and return Left with a fixed message if either step fails.
 * Location search switches to a local saved-location listing for one special search value.
 */
package app.auth2

import app.common3.Either
import app.mapper.VehicleMapper
import app.onboarding.data.MasterLocalSource
import app.remote.api.RentApi
import app.rent.search.VehicleRepository
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat
import sg.bravetor.domain.models.rent.CarPark
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.SearchOneMapPayload
import sg.bravetor.domain.models.rent.Vehicle
import sg.bravetor.domain.models.rent.VehicleDetailPayload

class VehicleRepositoryImpl(
    private val vehicleRemote: VehicleRepository,
    private val masterLocal: MasterLocalSource,
    private val vehicleMapper: VehicleMapper
) : RentApi {
    /**
     * Returns Right(true) unconditionally; an exception from clear propagates instead of becoming
     * a Left.
     */
    override suspend fun clearMasterCache(): Either<DataException, Boolean> {
        masterLocal.clear()
        return Either.Right(true)
    }

    // The special search value lists saved locations locally instead of searching remotely
    override suspend fun searchLocations(query: String, payload: SearchOneMapPayload) =
        if (payload.searchVal != "show saved location") vehicleRemote.searchLocations(query, payload)
        else Either.Right(vehicleMapper.loadSavedLocations(payload.pageNum))

    override suspend fun getVehicleDetail(payload: VehicleDetailPayload) =
        vehicleRemote.getVehicleDetail(payload)

    override suspend fun getCarParkList(payload: CarParkListPayload) =
        vehicleRemote.getCarParkList(payload)

    /**
     * Left is returned both when the fetch yields null and when saving returns false, and the &&
     * short-circuit skips the save on null. For example, a fetched list whose save fails still
     * comes back as Left, not as the data.
     */
    override suspend fun refreshCarParkList(): Either<DataException, List<CarPark>> {
        val data = masterLocal.fetchCarParkList()
        return if (data != null && masterLocal.saveCarParkList(data)) Either.Right(data)
        else Either.Left(
            DataException.Api(
                "Something went wrong. Please wait for a few minutes before you try again.",
                "Error"
            )
        )
    }

    override suspend fun getCarParkRemote() =
        vehicleRemote.getCarParkRemote()

    override suspend fun getNextAvailableCarPark(payload: CarParkNextAvailPayload) =
        vehicleRemote.getNextAvailableCarPark(payload)

    /**
     * Null from the local source becomes an empty list, so this only ever builds a Right.
     */
    override suspend fun getSavedLocations() =
        Either.Right(masterLocal.getSavedLocations() ?: emptyList())

    /**
     * Same fetch-then-save rule as refreshCarParkList, using saveLocations for the saved-location
     * list.
     */
    override suspend fun refreshSavedLocations(): Either<DataException, List<CarParkLocation>> {
        val data = masterLocal.fetchSavedLocations()
        return if (data != null && masterLocal.saveLocations(data)) Either.Right(data)
        else Either.Left(
            DataException.Api(
                "Something went wrong. Please wait for a few minutes before you try again.",
                "Error"
            )
        )
    }

    override suspend fun getRecentVehicles() =
        Either.Right(masterLocal.getRecentVehicles())

    override suspend fun getVehicleFilter(): Either<DataException, VehicleFilter> =
        Either.Right(masterLocal.getVehicleFilter())

    override suspend fun saveVehicleFilter(
        recentVehicles: List<Vehicle>?,
        vehicleFilter: VehicleFilter,
        locations: List<CarParkLocation>
    ): Either<DataException, Boolean> {
        // A null recentVehicles is stored as an empty list.
        masterLocal.saveRecentVehicles(recentVehicles ?: emptyList())
        masterLocal.saveVehicleFilter(vehicleFilter)
        masterLocal.saveLocations(locations)
        // The Boolean from saveLocations is discarded here, unlike in refreshSavedLocations, so
        // success is reported regardless.
        return Either.Right(true)
    }

    /**
     * The remaining feature, filter, seat and search calls forward to the remote source unchanged.
     */
    override suspend fun fetchFeatureList() = vehicleRemote.fetchFeatureList()

    override suspend fun fetchFeatureFilters() = vehicleRemote.fetchFeatureFilters()

    override suspend fun fetchSeats() = vehicleRemote.fetchSeats()

    override suspend fun fetchDefaultFilter() = vehicleRemote.fetchDefaultFilter()

    override suspend fun fetchFilters() = vehicleRemote.fetchFilters()

    override suspend fun searchVehicles(features: List<VehicleFilter>, filter: VehicleFilter?, seats: List<VehicleSeat>) =
        vehicleRemote.searchVehicles(features, filter, seats)
}
