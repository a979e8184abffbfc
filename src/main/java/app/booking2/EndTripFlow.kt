/*
 * Ends a trip through BookingApi and then follows the same booking. On success, handle parses the
 * payload's bookingId into the stored Int id. pullRequest, fetchPollData and shouldComplete read
 * that id, so handle should succeed first; before that, or when the string is not numeric, the id
 * is 0.
 */
package app.booking2

import app.remote.api.BookingApi
import javax.inject.Inject
import evdenia.sync.EvdeNiaEvent
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PollData

class EndTripFlow @Inject constructor(
    private val bookingRepository: BookingApi
) : BookingFlow<CreateEndTripPayload> {

    private var bookingId = 0

    /**
     * The id comes from the request payload rather than the response. A string such as "abc"
     * becomes 0, and "007" becomes 7.
     */
    override suspend fun handle(payload: CreateEndTripPayload): Result<Unit> {
        return bookingRepository.endTrip(payload)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = {
                    bookingId = payload.bookingId.toIntOrNull() ?: 0
                    Result.success(it)
                }
            )
    }

    /**
     * Returns the detail exactly as received, without overwriting its id.
     */
    override suspend fun pullRequest(): Result<BookingDetail> {
        return bookingRepository.getBookingDetail(bookingId)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = { Result.success(it) }
            )
    }

    override fun flowName(): String {
        return EvdeNiaEvent.EndFlowId.name
    }

    /**
     * Compares against the parsed id's string form, so a handled payload id "007" only matches a
     * message carrying "7".
     */
    override fun shouldComplete(payload: Map<String, String>): Boolean {
        return payload["flowIdentifier"] == flowName() &&
                payload["bookingId"] == bookingId.toString()
    }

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
