/*
 * Declares the vehicle and car-park remote calls as suspend functions returning Either, with
 * DataException on the Left and domain models on the Right. Payload types go in and mapped models
 * come out, so the signatures carry no service request or response classes. Only fetchFeatureList
 * and fetchDefaultFilter may succeed with null.
 */
package app.rent.search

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
import sg.bravetor.domain.models.rent.VehicleDetail
import sg.bravetor.domain.models.rent.VehicleDetailPayload

/**
 * The vehicle endpoints (network.api.VehicleService) mapped to domain models; app.auth2.VehicleRepositoryImpl
 * serves RentApi over it. Implemented by VehicleRemoteSource.
 */
interface VehicleRepository {
    suspend fun searchLocations(query: String, payload: SearchOneMapPayload): Either<DataException, List<CarParkLocation>>

    suspend fun getVehicleDetail(payload: VehicleDetailPayload): Either<DataException, VehicleDetail>

    suspend fun getCarParkList(payload: CarParkListPayload): Either<DataException, List<CarParkListDetails>>

    suspend fun getCarParkRemote(): Either<DataException, List<CarPark>>

    suspend fun getNextAvailableCarPark(payload: CarParkNextAvailPayload): Either<DataException, CarparkNextAvailVehicleData>

   /**
    * Null in VehicleRemoteSource when the success response has no body; the list-returning fetches
    * turn that case into an empty list instead.
    */
   suspend fun fetchFeatureList(): Either<DataException, List<VehicleFilter>?>

   suspend fun fetchFeatureFilters(): Either<DataException, List<VehicleFilter>>

   suspend fun fetchSeats(): Either<DataException, List<VehicleSeat>>

   suspend fun fetchDefaultFilter(): Either<DataException, VehicleFilter?>

   suspend fun fetchFilters(): Either<DataException, List<VehicleFilter>>

   /**
    * The Right is 0 in VehicleRemoteSource when the response has no body; filter may be null and
    * the two lists may be empty.
    */
   suspend fun searchVehicles(features: List<VehicleFilter>, filter: VehicleFilter?, seats: List<VehicleSeat>): Either<DataException, Int>
}
