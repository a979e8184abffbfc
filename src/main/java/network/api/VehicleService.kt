/*
 * Retrofit interface for the vehicle search: car parks, the next-available query, address lookup,
 * vehicle details and the filter options. Calls suspend and return the raw Response. Vehicle types
 * and price groups each come in a saved and a full form.
 */
package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import sg.bravetor.data.model.request.vehicle.CarParkListRequest
import sg.bravetor.data.model.request.vehicle.CarParkNextAvailRequest
import sg.bravetor.data.model.request.vehicle.VehicleDetailRequest
import sg.bravetor.data.model.request.vehicle.VehicleFilterSearchRequest
import sg.bravetor.data.model.response.vehicle.CarParkData
import sg.bravetor.data.model.response.vehicle.CarParkListDetailsData
import sg.bravetor.data.model.response.vehicle.CarParkNextAvailResponse
import sg.bravetor.data.model.response.vehicle.OneMapSearchResponse
import sg.bravetor.data.model.response.vehicle.VehicleDetailData
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat

interface VehicleService {
    /**
     * Same path as getCarParks below: the POST takes a CarParkListRequest and answers detail rows,
     * while the GET takes nothing and answers plain CarParkData.
     */
    @POST("api/vehicle/v1/carParks")
    suspend fun getCarParkList(@Body request: CarParkListRequest): Response<List<CarParkListDetailsData>>

    @POST("api/vehicle/v1/carParks/nextAvailable")
    suspend fun getCarParkNextAvail(@Body request: CarParkNextAvailRequest): Response<CarParkNextAvailResponse>

    @GET("api/vehicle/v1/carParks")
    suspend fun getCarParks(): Response<List<CarParkData>>

    /**
     * Every parameter is non-null, so all four are sent on each call; returnGeom and
     * getAddrDetails are passed as text rather than Boolean, so the caller supplies the exact
     * words the service expects.
     */
    @GET("api/vehicle/v1/locations/search")
    suspend fun searchLocations(
        @Query("searchVal") searchVal: String,
        @Query("returnGeom") returnGeom: String,
        @Query("getAddrDetails") getAddrDetails: String,
        @Query("pageNum") pageNum: Int,
    ): Response<OneMapSearchResponse>

    @POST("api/vehicle/v1/vehicles/detail")
    suspend fun getVehicleDetail(@Body request: VehicleDetailRequest): Response<VehicleDetailData>

    /**
     * The saved and full vehicle-type lists share the element type VehicleFilter, as the
     * price-group pair below does.
     */
    @GET("api/vehicle/v1/filters/vehicleTypes/saved")
    suspend fun getSavedVehicleTypes(): Response<List<VehicleFilter>>

    @GET("api/vehicle/v1/filters/vehicleTypes")
    suspend fun getVehicleTypes(): Response<List<VehicleFilter>>

    @GET("api/vehicle/v1/filters/seats")
    suspend fun getSeats(): Response<List<VehicleSeat>>

    /** No content while no price group is saved. */
    @GET("api/vehicle/v1/filters/priceGroups/saved")
    suspend fun getSavedPriceGroup(): Response<VehicleFilter>

    @GET("api/vehicle/v1/filters/priceGroups")
    suspend fun getPriceGroups(): Response<List<VehicleFilter>>

    /** Saves the selection and answers how many vehicles match it. */
    @POST("api/vehicle/v1/filters/search")
    suspend fun searchVehicles(@Body request: VehicleFilterSearchRequest): Response<Int>
}
