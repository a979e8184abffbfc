package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import sg.bravetor.data.model.request.booking.CleanlinessRatingRequest
import sg.bravetor.data.model.request.booking.ResetTelematicsTokenRequest
import sg.bravetor.data.model.request.booking.TelemetryActivityRequest
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.TokenDetails

/**
 * The booking-detail endpoints: one booking, ending its session, the cleanliness rating, the car
 * token and the car-control activity log.
 */
interface BookingDetailService {
    @GET("api/booking/v1/bookings/{bookingId}")
    suspend fun getBooking(@Path("bookingId") bookingId: Int): Response<BookingDetail>

    /** Answers with the booking in its new status. */
    @POST("api/booking/v1/bookings/{bookingId}/endSession")
    suspend fun endSession(@Path("bookingId") bookingId: Int): Response<BookingDetail>

    @POST("api/booking/v1/bookings/cleanlinessRating")
    suspend fun submitCleanlinessRating(@Body request: CleanlinessRatingRequest): Response<Unit>

    /** A new token for the car of this booking. */
    @POST("api/vehicle/v1/vehicles/{vehicleId}/token")
    suspend fun resetToken(@Path("vehicleId") vehicleId: Int, @Body request: ResetTelematicsTokenRequest): Response<TokenDetails>

    @POST("api/vehicle/v1/vehicles/{vehicleId}/telemetryActivity")
    suspend fun logTelemetryActivity(@Path("vehicleId") vehicleId: Int, @Body request: TelemetryActivityRequest): Response<Unit>
}
