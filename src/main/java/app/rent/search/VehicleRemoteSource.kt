/*
 * Implements VehicleRepository by sending each call through the private call helper. A suspend
 * lambda sends the service request, with payloads first mapped to request types by VehicleMapper,
 * and a per-method lambda turns the possibly null success body into the result. Non-2xx responses
 * become DataException.Api read from the error JSON. Any exception thrown while requesting or
 * mapping goes to toErrorResult.
 */
package app.rent.search

import app.auth.toErrorResult
import app.common3.Either
import app.mapper.VehicleMapper
import network.api.VehicleService
import org.json.JSONObject
import retrofit2.Response
import sg.bravetor.data.model.request.vehicle.VehicleFilterSearchRequest
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.SearchOneMapPayload
import sg.bravetor.domain.models.rent.VehicleDetailPayload

/**
 * [VehicleRepository] over [VehicleService]: requests built and responses mapped by [VehicleMapper].
 */
class VehicleRemoteSource(
    private val service: VehicleService,
    private val mapper: VehicleMapper,
) : VehicleRepository {

    /** The query names the list being searched; the server searches by the payload's values. */
    override suspend fun searchLocations(query: String, payload: SearchOneMapPayload) =
        call({ service.searchLocations(payload.searchVal, payload.returnGeom, payload.getAddrDetails, payload.pageNum) }) {
            // The body is null when a success response has none, hence the safe call before
            // reading results.
            mapper.toCarParkLocations(it?.results)
        }

    override suspend fun getVehicleDetail(payload: VehicleDetailPayload) =
        call({ service.getVehicleDetail(mapper.toVehicleDetailRequest(payload)) }) { mapper.toVehicleDetail(it) }

    override suspend fun getCarParkList(payload: CarParkListPayload) =
        call({ service.getCarParkList(mapper.toCarParkListRequest(payload)) }) { list -> list.orEmpty().map(mapper::toCarParkListDetails) }

    override suspend fun getCarParkRemote() =
        call({ service.getCarParks() }) { list -> list.orEmpty().map(mapper::toCarPark) }

    override suspend fun getNextAvailableCarPark(payload: CarParkNextAvailPayload) =
        call({ service.getCarParkNextAvail(mapper.toCarParkNextAvailRequest(payload)) }) { mapper.toCarparkNextAvailVehicleData(it) }

    /**
     * The body passes through unchanged, so a missing body becomes a Right holding null;
     * fetchDefaultFilter behaves the same.
     */
    override suspend fun fetchFeatureList() = call({ service.getSavedVehicleTypes() }) { it }

    override suspend fun fetchFeatureFilters() = call({ service.getVehicleTypes() }) { it.orEmpty() }

    override suspend fun fetchSeats() = call({ service.getSeats() }) { it.orEmpty() }

    override suspend fun fetchDefaultFilter() = call({ service.getSavedPriceGroup() }) { it }

    override suspend fun fetchFilters() = call({ service.getPriceGroups() }) { it.orEmpty() }

    override suspend fun searchVehicles(features: List<VehicleFilter>, filter: VehicleFilter?, seats: List<VehicleSeat>) =
        call({ service.searchVehicles(VehicleFilterSearchRequest(features, filter, seats)) }) { it ?: 0 }

    /** A failed status takes code and message from the error body; an unreadable body is toErrorResult's. */
    private suspend fun <T, R> call(request: suspend () -> Response<T>, map: (T?) -> R): Either<DataException, R> =
        try {
            val response = request()
            if (response.isSuccessful) {
                Either.Right(map(response.body()))
            } else {
                // An error body that is not a JSON object makes JSONObject throw, which the catch
                // below hands to toErrorResult.
                val body = JSONObject(response.errorBody()?.string() ?: "")
                // The server's code wins over the HTTP status: a 404 whose body has message Not
                // found and no code gives Api(Not found, Error, 404).
                Either.Left(DataException.Api(body.optString("message"), "Error", body.optInt("code", response.code())))
            }
        } catch (e: Exception) {
            toErrorResult(e)
        }
}
