package booking.remote

import app.common3.Either
import sg.bravetor.data.model.response.booking.BookingListData
import sg.bravetor.domain.exception.DataException

/**
 * The user's bookings, a page at a time: the active ones (upcoming and ongoing) or the past ones
 * (completed and cancelled).
 */
interface BookingDataSource {
    suspend fun fetchBookings(isPast: Boolean, page: Int, size: Int): Either<DataException, BookingListData>
}
