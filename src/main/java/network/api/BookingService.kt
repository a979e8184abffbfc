package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.data.model.request.booking.CreateBookingRequest
import sg.bravetor.data.model.response.booking.BookingCreateData
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingListResponse
import sg.bravetor.data.model.response.booking.BookingListData
import sg.bravetor.data.model.request.booking.BookingPostExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreviewPreAndPostExtendRequest
import sg.bravetor.data.model.request.booking.BookingPreviewPreExtendRequest
import sg.bravetor.data.model.request.booking.CreateEndTripRequest
import sg.bravetor.data.model.response.booking.CarAvailabilityResponse
import sg.bravetor.data.model.response.booking.CheckOngoingBookingResponse
import sg.bravetor.data.model.response.booking.PollBookingData
import sg.bravetor.domain.models.booking.BookingPreviewExtend

interface BookingService {
    @POST("api/booking/v1/bookings")
    suspend fun createBooking(@Body request: CreateBookingRequest): Response<BookingCreateData>

    @GET("api/booking/v1/bookings")
    suspend fun getBookings(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<BookingListResponse>

    /**
     * Answers with the booking in its new status.
     */
    @POST("api/booking/v1/bookings/cancel")
    suspend fun cancelBooking(@Body request: BookingCancelRequest): Response<BookingData>

    // area: tabs
    /** The user's active (isPast false) or past (isPast true) bookings, newest first. */
    @GET("api/booking/v1/bookings/history")
    suspend fun getBookingHistory(
        @Query("isPast") isPast: Boolean,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<BookingListData>

    // area: bookingapi
    /** Where a booking flow stands: status 1 pending, 2 done (with an error code and message on failure). */
    @GET("api/booking/v1/poll")
    suspend fun poll(
        @Query("bookingId") bookingId: String,
        @Query("flowIdentifier") flowIdentifier: String,
        @Query("preExtendStart") preExtendStart: String,
        @Query("postExtendEnd") postExtendEnd: String,
    ): Response<PollBookingData>

    @PUT("api/booking/v1/bookings/{id}/mileage")
    suspend fun updateMileage(@Path("id") id: Int, @Query("mileage") mileage: Int): Response<Unit>

    @POST("api/booking/v1/endTrip")
    suspend fun endTrip(@Body request: CreateEndTripRequest): Response<Unit>

    @POST("api/booking/v1/preExtend/preview")
    suspend fun previewPreExtend(@Body request: BookingPreviewPreExtendRequest): Response<BookingPreviewExtend>

    @POST("api/booking/v1/postExtend/preview")
    suspend fun previewPostExtend(@Body request: BookingPostExtendRequest): Response<BookingPreviewExtend>

    @POST("api/booking/v1/preAndPostExtend/preview")
    suspend fun previewPreAndPostExtend(@Body request: BookingPreviewPreAndPostExtendRequest): Response<BookingPreviewExtend>

    @POST("api/booking/v1/preExtend")
    suspend fun preExtend(@Body request: BookingPreExtendRequest): Response<Unit>

    @POST("api/booking/v1/postExtend")
    suspend fun postExtend(@Body request: BookingPostExtendRequest): Response<Unit>

    @POST("api/booking/v1/preAndPostExtend")
    suspend fun preAndPostExtend(@Body request: BookingPreviewPreAndPostExtendRequest): Response<Unit>

    @GET("api/booking/v1/vehicles/{vehicleId}/availability")
    suspend fun getCarAvailability(@Path("vehicleId") vehicleId: Int, @Query("date") date: String): Response<CarAvailabilityResponse>

    @GET("api/booking/v1/ongoing")
    suspend fun checkOngoingBooking(): Response<CheckOngoingBookingResponse>
    // end area: bookingapi
}
