/*
 * Runs a post-extend change for one booking. handle sends the payload and, only when that call
 * succeeds, stores its bookingId and postExtendEnd. fetchPollData, pullRequest and shouldComplete
 * all read that stored state, so handle must succeed before they are used; otherwise they work
 * with the initial values.
 */
package app.booking2

import evdenia.sync.EvdeNiaEvent
import javax.inject.Inject
import app.remote.api.BookingApi
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData
import sg.bravetor.domain.models.booking.PostExtendPayload

class PostExtendFlow @Inject constructor(
    private val bookingRepository: BookingApi
) : ExtendFlow<PostExtendPayload> {

    /**
     * Stays 0 until handle succeeds; shouldComplete compares its string form, so a payload with
     * bookingId "42" matches only after booking 42 was handled.
     */
    private var bookingId: Int = 0
    private var postExtendEnd: String = ""

    override fun flowName(): String =
        EvdeNiaEvent.PostExtendFlowIds.name

    /**
     * Both keys must match; a missing key yields null and the check fails.
     */
    override fun shouldComplete(payload: Map<String, String>): Boolean =
        payload["flowIdentifier"] == flowName() &&
                payload["bookingId"] == bookingId.toString()

    // Repository results are folded error-first: the first lambda handles the failure side.
    override suspend fun fetchPollData(): Result<PollData> =
        bookingRepository.pollBooking(
            bookingId = bookingId.toString(),
            flowIdentifier = flowName(),
            postExtendEnd = postExtendEnd
        ).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    override suspend fun pullRequest(): Result<BookingDetail> =
        bookingRepository.getBookingDetail(bookingId).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    override fun schedulingConfig() = SchedulingConfig()

    override suspend fun handle(payload: PostExtendPayload): Result<Unit> =
        bookingRepository.postExtend(payload).fold(
            { Result.failure(it) },
            {
                // Assigned only on the success branch, so a failed postExtend keeps the previous
                // booking's values for later polls.
                bookingId = payload.bookingId
                postExtendEnd = payload.postExtendEnd
                Result.success(it)
            }
        )
}
