package app.booking2

import app.remote.api.BookingApi
import evdenia.sync.EvdeNiaEvent
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData
import sg.bravetor.domain.models.booking.PreExtendPayload

class PreExtendProcessor(
    private val bookingRepository: BookingApi,
) : ExtendFlow<PreExtendPayload> {
    /**
     * Both fields are set only after preExtend succeeds. Until then, detail and poll lookups use
     * booking 0.
     */
    private var bookingId: Int = 0
    private var preExtendStart: String = ""

    override suspend fun handlePayload(
        payload: PreExtendPayload,
    ): Result<Unit> {
        return extendBooking(payload)
    }

    override suspend fun awaitBookingDetail(): Result<BookingDetail> {
        return bookingRepository.getBookingDetail(bookingId)
            .fold({ Result.failure(it) }, { Result.success(it) })
    }

    override fun getFlowIdentifier(): String = EvdeNiaEvent.PreExtendFlowId.getName()

    override fun matchesPayload(payload: Map<String, Any>): Boolean {
        // The id is compared as a string, so a payload carrying bookingId as a number never
        // matches. Before the first successful extendBooking the stored id is 0.
        return payload["flowIdentifier"] == getFlowIdentifier() && payload["bookingId"] == bookingId.toString()
    }

    override suspend fun fetchPollData(): Result<PollData> {
        // Filters by the preExtendStart from the last successful extendBooking.
        return bookingRepository.fetchPollData(
            bookingId = bookingId.toString(),
            flowId = getFlowIdentifier(),
            filterValue = preExtendStart,
        ).fold({ Result.failure(it) }, { Result.success(it) })
    }

    override fun createPollState(): SchedulingConfig = SchedulingConfig()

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
