package app.booking2

import flow.FlowIds
import app.remote.api.BookingApi
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.PollData

class PreAndPostExtendFlow(
    private val bookingRepository: BookingApi
) : ExtendFlow<BookingPreAndPostExtendPayload> {

    /**
     * All three fields keep their defaults until extend succeeds, so a poll sent earlier carries
     * id 0 and empty strings.
     */
    private var bookingId: Int = 0
    private var preExtendStart: String = ""
    private var postExtendEnd: String = ""

    override fun getFlowIdentifier(): String =
        FlowIds.PreAndPostExtendFlowId.name

    /**
     * Compared as strings. A bookingId entry of Int 42 never equals "42".
     */
    override fun matchesPayload(payload: Map<String, Any?>): Boolean =
        payload["flowIdentifier"] == getFlowIdentifier() &&
                payload["bookingId"] == bookingId.toString()

    // Repository results are folded error-first: the first lambda handles the failure side.
    override suspend fun pollExtendStatus(): Result<PollData> =
        bookingRepository.pollPreAndPostExtend(
            bookingId = bookingId.toString(),
            flowIdentifier = getFlowIdentifier(),
            preExtendStart = preExtendStart,
            postExtendEnd = postExtendEnd
        ).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    override suspend fun fetchBookingDetail(): Result<BookingDetail> =
        bookingRepository.getBookingDetail(bookingId).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    override fun initialState() = SchedulingConfig()

    override suspend fun extend(payload: BookingPreAndPostExtendPayload): Result<Unit> =
        bookingRepository.preAndPostExtend(payload).fold(
            { Result.failure(it) },
            {
                // Written only on the success branch, so a failed request leaves earlier values in
                // place.
                bookingId = payload.bookingId
                preExtendStart = payload.preExtendStart
                postExtendEnd = payload.postExtendEnd
                // The repository's success value is dropped, and callers get only Unit.
                Result.success(Unit)
            }
        )
}
