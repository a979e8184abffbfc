/*
 * Creates a booking through BookingApi and then tracks that booking. handle sends the payload and
 * stores the id from the response. pullRequest, fetchPollData and shouldComplete all read that
 * stored id, so handle should succeed before they are called; until then they use 0.
 */
package app.booking2

import app.remote.api.BookingApi
import javax.inject.Inject
import evdenia.sync.EvdeNiaEvent
import sg.bravetor.domain.models.booking.BookingCreate
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.PollData

class CreateBookingFlow @Inject constructor(
    private val bookingRepository: BookingApi
) : BookingFlow<CreateBookingPayload> {

    /**
     * Stays 0 until handle succeeds, and is set to 0 when the response carries a null bookingId.
     */
    private var bookingId = 0

    override suspend fun handle(payload: CreateBookingPayload): Result<BookingCreate> {
        return bookingRepository.createBooking(payload)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = {
                    bookingId = it.bookingId ?: 0
                    Result.success(it)
                }
            )
    }

    override suspend fun pullRequest(): Result<BookingDetail> {
        // On success, the returned detail has its id replaced with the stored booking id.
        return bookingRepository.getBookingDetail(bookingId)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = { Result.success(it.copy(id = bookingId)) }
            )
    }

    override fun flowName(): String {
        return EvdeNiaEvent.CreateFlowId.name
    }

    /**
     * Matches only when both the flowIdentifier and bookingId entries equal this flow's values.
     * For example, with a stored id of 42 the entry must be "42". A missing key gives null and
     * never matches.
     */
    override fun shouldComplete(payload: Map<String, String>): Boolean {
        return payload["flowIdentifier"] == flowName() &&
                payload["bookingId"] == bookingId.toString()
    }

    /**
     * The poll request carries the stored id as a string together with this flow's name.
     */
    override suspend fun fetchPollData(): Result<PollData> {
        return bookingRepository.pollBooking(
            bookingId = bookingId.toString(),
            flowIdentifier = flowName()
        ).fold(
            onFailure = { exception -> Result.failure(exception) },
            onSuccess = { Result.success(it) }
        )
    }

    override fun schedulingConfig(): SchedulingConfig {
        return SchedulingConfig()
    }
}
