/*
 * Cancels a booking through BookingApi and then tracks that booking for the cancel flow. A
 * successful cancelBooking stores the booking id, which shouldComplete, pullRequest and
 * fetchPollData then use to match push payloads and to query detail and poll status. Until a
 * cancel succeeds, those calls work with id 0.
 */
package app.booking2

import evdenia.sync.EvdeNiaEvent
import javax.inject.Inject
import app.remote.api.BookingApi
import sg.bravetor.data.model.request.booking.BookingCancelRequest
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData

class CancelBookingPushHandler @Inject constructor(
    private val bookingRepository: BookingApi,
) : ExtendFlow<Any> {

    /**
     * Starts at 0 and is changed only by a successful cancelBooking.
     */
    private var bookingId: Int = 0

    override fun flowName(): String = EvdeNiaEvent.CancelEvent.name

    /**
     * Both payload keys must match exactly as strings, so a booking id stored as 0 matches a
     * payload whose bookingId is "0".
     */
    override fun shouldComplete(payload: Map<String, String>): Boolean {
        return payload["flowIdentifier"] == flowName() &&
                payload["bookingId"] == bookingId.toString()
    }

    override suspend fun pullRequest(): Result<BookingDetail> {
        return bookingRepository.getBookingDetail(bookingId).fold(
            onError = { Result.failure(it) },
            onSuccess = { Result.success(it) }
        )
    }

    override suspend fun fetchPollData(): Result<PollData> {
        return bookingRepository.pollBooking(bookingId = bookingId.toString(), flowIdentifier = flowName())
            .fold(
                onError = { Result.failure(it) },
                onSuccess = { Result.success(it) },
            )
    }

    override fun schedulingConfig(): SchedulingConfig = SchedulingConfig()

    /**
     * The payload is cast without a check, so anything other than a BookingCancelRequest throws
     * instead of returning a failure.
     */
    override suspend fun handle(payload: Any): Result<Unit> {
        return cancelBooking(payload as BookingCancelRequest)
    }

    /**
     * The tracked id changes only on success: a null or empty request id stores 0, and a
     * non-numeric id makes toInt throw inside onSuccess.
     */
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
