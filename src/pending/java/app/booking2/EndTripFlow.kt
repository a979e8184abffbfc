package app.booking2

import app.remote.api.BookingApi
import evdenia.sync.EvdeNiaEvent
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PollData

class EndTripFlow(
    private val bookingRepository: BookingApi
) : BookingFlow<CreateEndTripPayload> {

    /**
     * Taken from the request payload, not the response, and only after endTrip succeeds. It is 0
     * before that.
     */
    private var bookingId = 0

    override suspend fun start(payload: CreateEndTripPayload): Result<Unit> {
        return bookingRepository.endTrip(payload)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = {
                    bookingId = payload.bookingId.toIntOrNull() ?: 0
                    Result.success(it)
                }
            )
    }

    override suspend fun fetchDetail(): Result<BookingDetail> {
        return bookingRepository.getBookingDetail(bookingId)
            .fold(
                onFailure = { exception -> Result.failure(exception) },
                onSuccess = { Result.success(it) }
            )
    }

    override fun flowIdentifier(): String {
        return EvdeNiaEvent.EndTrip.name
    }

    override fun matches(payload: Map<*, *>): Boolean {
        // Matches only when the push payload carries the id as a string equal to
        // bookingId.toString().
        return payload["flowIdentifier"] == flowIdentifier() &&
                payload["bookingId"] == bookingId.toString()
    }

    override suspend fun poll(): Result<PollData> {
        return bookingRepository.pollBooking(
            bookingId = bookingId.toString(),
            flowIdentifier = flowIdentifier()
        ).fold(
            onFailure = { exception -> Result.failure(exception) },
            onSuccess = { Result.success(it) }
        )
    }

    override fun schedulingConfig(): SchedulingConfig {
        return SchedulingConfig()
    }
}
