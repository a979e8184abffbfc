package app.booking2

import app.flows.FlowIdentifier
import app.remote.api.BookingApi
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData

class CancelBookingPushHandler(
    private val bookingRepository: BookingApi,
) : ExtendFlow {

    /**
     * Stays 0 until a cancel succeeds, so matches, fetchBooking and pollStatus use 0 before then.
     */
    private var bookingId: Int = 0

    override fun getName(): String = FlowIdentifier.CancelEvent.getName()

    override fun matches(payload: Map<*, *>): Boolean {
        // Payload values are compared with ==, so a bookingId sent as a number never equals this
        // string.
        return payload["flowIdentifier"] == getName() &&
                payload["bookingId"] == bookingId.toString()
    }

    override suspend fun fetchBooking(): Result<BookingDetail> {
        return bookingRepository.getBooking(bookingId).fold(
            onError = { Result.failure(it) },
            onSuccess = { Result.success(it) }
        )
    }

    override suspend fun pollStatus(): Result<PollData> {
        return bookingRepository.pollStatus(bookingId = bookingId.toString(), name = getName())
            .fold(
                onError = { Result.failure(it) },
                onSuccess = { Result.success(it) },
            )
    }

    override fun schedulingConfig(): SchedulingConfig = SchedulingConfig()

    override suspend fun cancel(request: Any): Result<Unit> {
        // Any other request type throws ClassCastException here.
        return cancelBooking(request as BookingCancelRequest)
    }

    suspend fun cancelBooking(request: BookingCancelRequest): Result<Unit> {
        return bookingRepository.cancelBooking(request.bookingId).fold(
            onError = { Result.failure(it) },
            onSuccess = {
                // Remember the cancelled booking so later pushes can be matched against it
                bookingId = request.bookingId?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
                Result.success(it)
            }
        )
    }
}
