package booking.remote

import app.auth.toErrorResult
import app.common3.Either
import javax.inject.Inject
import network.api.BookingService
import org.json.JSONObject
import sg.bravetor.data.model.response.booking.BookingListData
import sg.bravetor.domain.exception.DataException

/**
 * [BookingDataSource] over the booking history endpoint; a failed answer carries the server's
 * message and code.
 */
class BookingRemoteDataSource @Inject constructor(
    private val service: BookingService,
) : BookingDataSource {

    override suspend fun fetchBookings(isPast: Boolean, page: Int, size: Int): Either<DataException, BookingListData> =
        try {
            val response = service.getBookingHistory(isPast, page, size)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                val json = JSONObject(response.errorBody()?.string() ?: "{}")
                Either.Left(DataException.Api(json.optString("message"), "Error", json.optInt("code", response.code())))
            }
        } catch (e: Exception) {
            toErrorResult(e)
        }
}
