/*
 * Retrofit interface for the fuel-card refuel and EV-charging calls made during a booking. Every
 * method suspends and hands back the raw Response, so the caller checks the status code and body
 * itself. Refuelling pairs a PIN request with a completion call, and charging covers the operator
 * list, connecting, status, the efficiency rate and stopping.
 */
package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import sg.bravetor.data.model.request.booking.ConnectCPORequest
import sg.bravetor.data.model.request.booking.CreateRefuelPinRequest
import sg.bravetor.data.model.request.booking.StopChargingRequest
import sg.bravetor.data.model.request.booking.UpdateRefuelPinRequest
import sg.bravetor.data.model.response.booking.GetChargingStatusResponse
import sg.bravetor.data.model.response.booking.RefuelResponse
import sg.bravetor.domain.models.booking.ConnectCPOResponse
import sg.bravetor.domain.models.booking.CpoProvider
import sg.bravetor.domain.models.booking.GetEfficiencyRate

/** Refuelling with the fuel card and charging an EV during a booking. */
interface ChargingService {
    @POST("api/booking/v1/refuel/pin")
    suspend fun createRefuelPin(@Body request: CreateRefuelPinRequest): Response<RefuelResponse>

    /**
     * The Unit body means success shows only in the status code; stopCharging below works the same
     * way.
     */
    @POST("api/booking/v1/refuel/complete")
    suspend fun completeRefuel(@Body request: UpdateRefuelPinRequest): Response<Unit>

    @GET("api/booking/v1/charging/operators")
    suspend fun getOperators(): Response<List<CpoProvider>>

    @POST("api/booking/v1/charging/connect")
    suspend fun connectCpo(@Body request: ConnectCPORequest): Response<ConnectCPOResponse>

    /**
     * Both ids travel as query parameters, so bookingId 12 and vehicleId 7 give
     * charging/status?bookingId=12&vehicleId=7.
     */
    @GET("api/booking/v1/charging/status")
    suspend fun getChargingStatus(@Query("bookingId") bookingId: Int, @Query("vehicleId") vehicleId: Int): Response<GetChargingStatusResponse>

    @GET("api/booking/v1/charging/efficiencyRate")
    suspend fun getEfficiencyRate(@Query("vehicleId") vehicleId: Int): Response<GetEfficiencyRate>

    @POST("api/booking/v1/charging/stop")
    suspend fun stopCharging(@Body request: StopChargingRequest): Response<Unit>
}
