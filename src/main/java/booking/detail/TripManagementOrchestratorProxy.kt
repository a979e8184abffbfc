/*
 * Cancels a booking and then reads it back, all inside runCatching. A refused cancel becomes a
 * DataException.Api carrying the server's message, "Error" and the HTTP code. A non-numeric
 * bookingId or an empty read-back gives a success holding null.
 */
package booking.detail

import javax.inject.Inject
import network.api.BookingDetailService
import network.api.BookingService
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.domain.models.booking.BookingDetail

/**
 * Cancels a booking and answers with the booking as it stands afterwards (null when it can't be
 * read back).
 */
class TripManagementOrchestratorProxy @Inject constructor(
    private val bookingService: BookingService,
    private val bookingDetailService: BookingDetailService,
) {
    suspend fun cancelBooking(request: BookingCancelRequest): Result<BookingDetail?> = runCatching {
        val response = bookingService.cancelBooking(request)
        if (!response.isSuccessful) {
            throw sg.bravetor.domain.exception.DataException.Api(errorMessage(response.errorBody()?.string()), "Error", response.code())
        }
        request.bookingId.toIntOrNull()?.let { bookingDetailService.getBooking(it).body() }
    }

    /**
     * Takes the first "message" string value from the body. For example, {"message": "Slot taken"}
     * gives Slot taken. A null body, or a body with no such field, gives the fixed fallback text.
     */
    private fun errorMessage(body: String?): String =
        body?.let { Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
            ?: "Something went wrong. Please wait for a few minutes before you try again."
}
