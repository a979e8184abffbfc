package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import sg.bravetor.data.model.request.vehicle.CarParkListRequest
import sg.bravetor.data.model.request.vehicle.CarParkNextAvailRequest
import sg.bravetor.data.model.response.vehicle.CarParkData
import sg.bravetor.data.model.response.vehicle.CarParkNextAvailResponse

interface VehicleService {
    @POST("api/vehicle/v1/carParks")
    suspend fun getCarParkList(@Body request: CarParkListRequest): Response<List<CarParkData>>

    @POST("api/vehicle/v1/carParks/nextAvailable")
    suspend fun getCarParkNextAvail(@Body request: CarParkNextAvailRequest): Response<CarParkNextAvailResponse>
}
