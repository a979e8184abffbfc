/*
 * Declares the rent flow's data calls as suspend functions returning Either, with DataException on
 * the Left. The search, detail, car-park, next-available and fetch methods share their signatures
 * with VehicleRepository. The cache, refresh, saved-location, recent-vehicle and filter-saving
 * calls have no counterpart there. clearMasterCache and saveVehicleFilter succeed with a Boolean,
 * and searchVehicles succeeds with an Int.
 */
package app.remote.api

import app.common3.Either
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat
import sg.bravetor.domain.models.rent.CarPark
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData
import sg.bravetor.domain.models.rent.SearchOneMapPayload
import sg.bravetor.domain.models.rent.Vehicle
import sg.bravetor.domain.models.rent.VehicleDetail
import sg.bravetor.domain.models.rent.VehicleDetailPayload

/**
 * Car parks, vehicles and locations for search and booking (implemented by
 * app.auth2.VehicleRepositoryImpl).
 */
interface RentApi {
   suspend fun clearMasterCache(): Either<DataException, Boolean>

   suspend fun searchLocations(query: String, payload: SearchOneMapPayload): Either<DataException, List<CarParkLocation>>

   suspend fun getVehicleDetail(payload: VehicleDetailPayload): Either<DataException, VehicleDetail>

   suspend fun getCarParkList(payload: CarParkListPayload): Either<DataException, List<CarParkListDetails>>

   suspend fun refreshCarParkList(): Either<DataException, List<CarPark>>

   suspend fun getCarParkRemote(): Either<DataException, List<CarPark>>

   suspend fun getNextAvailableCarPark(payload: CarParkNextAvailPayload): Either<DataException, CarparkNextAvailVehicleData>

   suspend fun getSavedLocations(): Either<DataException, List<CarParkLocation>>

   suspend fun refreshSavedLocations(): Either<DataException, List<CarParkLocation>>

   suspend fun getRecentVehicles(): Either<DataException, List<Vehicle>>

   suspend fun getVehicleFilter(): Either<DataException, VehicleFilter>

   /**
    * Both lists are saved as given; swapping recentVehicles and locations does not compile.
    */
   suspend fun saveVehicleFilter(
      recentVehicles: List<Vehicle>?,
      vehicleFilter: VehicleFilter,
      locations: List<CarParkLocation>
   ): Either<DataException, Boolean>

   /**
    * Success may carry null here, as in fetchDefaultFilter, whereas the other fetch calls always
    * yield a non-null list.
    */
   suspend fun fetchFeatureList(): Either<DataException, List<VehicleFilter>?>

   suspend fun fetchFeatureFilters(): Either<DataException, List<VehicleFilter>>

   suspend fun fetchSeats(): Either<DataException, List<VehicleSeat>>

   /**
    * A null Right means no default filter came back; in VehicleRemoteSource that is a success
    * response without a body.
    */
   suspend fun fetchDefaultFilter(): Either<DataException, VehicleFilter?>

   suspend fun fetchFilters(): Either<DataException, List<VehicleFilter>>

   /**
    * Mirrors VehicleRepository.searchVehicles, whose source sends all three selections in one
    * VehicleFilterSearchRequest and answers 0 when the body is missing.
    */
   suspend fun searchVehicles(features: List<VehicleFilter>, filter: VehicleFilter?, seats: List<VehicleSeat>): Either<DataException, Int>
}
