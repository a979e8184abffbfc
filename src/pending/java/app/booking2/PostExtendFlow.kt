package app.booking2

import flow.FlowIds
import app.remote.api.BookingApi
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData
import sg.bravetor.domain.models.booking.PostExtendPayload

class PostExtendFlow(
    private val bookingRepository: BookingApi
) : ExtendFlow<PostExtendPayload> {

    /**
     * Set only by a successful extend and stays 0 until then, so poll and detail calls made
     * earlier use id 0.
     */
    private var bookingId: Int = 0
    private var postExtendEnd: String = ""

    override fun getFlowIdentifier(): String =
        FlowIds.PostExtendFlowId.name

    /**
     * The bookingId entry must be a String. An Int 42 never equals "42", so that payload is not
     * matched.
     */
    override fun matchesPayload(payload: Map<String, Any?>): Boolean =
        payload["flowIdentifier"] == getFlowIdentifier() &&
                payload["bookingId"] == bookingId.toString()

    // Repository results are folded error-first: the first lambda handles the failure side.
    override suspend fun pollExtendStatus(): Result<PollData> =
        bookingRepository.pollPostExtend(
            bookingId = bookingId.toString(),
            flowIdentifier = getFlowIdentifier(),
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

    override suspend fun extend(payload: PostExtendPayload): Result<Unit> =
        bookingRepository.postExtend(payload).fold(
            { Result.failure(it) },
            {
                // Stored only after the request succeeds, so a failed extend keeps the previous
                // values.
                bookingId = payload.bookingId
                postExtendEnd = payload.postExtendEnd
                Result.success(it)
            }
        )
}
