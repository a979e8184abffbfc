/*
 * Sends a pre-extend request for a booking and, once the request succeeds, keeps that booking's id
 * and start value. Later detail fetches, polling and completion checks all use those stored
 * values. handle must succeed before pullRequest or fetchPollData are called, or they query
 * booking 0.
 */
package app.booking2

import app.remote.api.BookingApi
import javax.inject.Inject
import evdenia.sync.EvdeNiaEvent
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData
import sg.bravetor.domain.models.booking.PreExtendPayload

class PreExtendProcessor @Inject constructor(
    private val bookingRepository: BookingApi,
) : ExtendFlow<PreExtendPayload> {
    /**
     * Set only by a successful extendBooking, and read by pullRequest, fetchPollData and
     * shouldComplete.
     */
    private var bookingId: Int = 0
    private var preExtendStart: String = ""

    override suspend fun handle(
        payload: PreExtendPayload,
    ): Result<Unit> {
        return extendBooking(payload)
    }

    override suspend fun pullRequest(): Result<BookingDetail> {
        return bookingRepository.getBookingDetail(bookingId)
            .fold({ Result.failure(it) }, { Result.success(it) })
    }

    override fun flowName(): String = EvdeNiaEvent.PreExtendFlowId.name

    override fun shouldComplete(payload: Map<String, String>): Boolean {
        // Both keys must match, and the id is compared as text: with bookingId 42, only the string
        // "42" matches, so a missing key or another booking leaves the flow open.
        return payload["flowIdentifier"] == flowName() && payload["bookingId"] == bookingId.toString()
    }

    override suspend fun fetchPollData(): Result<PollData> {
        // Sends the stored start value so the poll refers to the pre-extend request that was
        // accepted.
        return bookingRepository.pollBooking(
            bookingId = bookingId.toString(),
            flowIdentifier = flowName(),
            preExtendStart = preExtendStart,
        ).fold({ Result.failure(it) }, { Result.success(it) })
    }

    override fun schedulingConfig(): SchedulingConfig = SchedulingConfig()

    suspend fun extendBooking(
        payload: PreExtendPayload
    ): Result<Unit> {
        // Remember the booking only once the pre-extend request succeeded
        return bookingRepository.preExtend(
            preExtendDetail = payload
        ).fold({ Result.failure(it) }, {
            bookingId = payload.bookingId
            preExtendStart = payload.preExtendStart
            Result.success(it)
        })
    }
}
