package network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.data.model.request.booking.CreateBookingRequest
import sg.bravetor.data.model.response.booking.BookingCreateData
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.data.model.response.booking.BookingListResponse
import sg.bravetor.data.model.response.booking.BookingListData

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
}
