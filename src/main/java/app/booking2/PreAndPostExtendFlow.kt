/*
 * Runs a combined pre- and post-extend change for one booking, following the same pattern as
 * PostExtendFlow with an added preExtendStart. handle sends the payload and, only on success,
 * stores bookingId, preExtendStart and postExtendEnd. fetchPollData, pullRequest and
 * shouldComplete read that state, so handle must succeed first.
 */
package app.booking2

import evdenia.sync.EvdeNiaEvent
import javax.inject.Inject
import app.remote.api.BookingApi
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.PollData

class PreAndPostExtendFlow @Inject constructor(
    private val bookingRepository: BookingApi
) : ExtendFlow<BookingPreAndPostExtendPayload> {

    /**
     * These three fields are written together in handle and read together by fetchPollData; until
     * then they keep their initial values.
     */
    private var bookingId: Int = 0
    private var preExtendStart: String = ""
    private var postExtendEnd: String = ""

    override fun flowName(): String =
        EvdeNiaEvent.PreAndPostExtendFlowIds.name

    /**
     * A payload matches only when its flowIdentifier equals this flow's name and its bookingId
     * equals the stored id as a string.
     */
    override fun shouldComplete(payload: Map<String, String>): Boolean =
        payload["flowIdentifier"] == flowName() &&
                payload["bookingId"] == bookingId.toString()

    // Repository results are folded error-first: the first lambda handles the failure side.
    override suspend fun fetchPollData(): Result<PollData> =
        bookingRepository.pollBooking(
            bookingId = bookingId.toString(),
            flowIdentifier = flowName(),
            preExtendStart = preExtendStart,
            postExtendEnd = postExtendEnd
        ).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    /**
     * Uses the stored Int id directly, whereas polling sends it as a string.
     */
    override suspend fun pullRequest(): Result<BookingDetail> =
        bookingRepository.getBookingDetail(bookingId).fold(
            { Result.failure(it) },
            { Result.success(it) }
        )

    override fun schedulingConfig() = SchedulingConfig()

    override suspend fun handle(payload: BookingPreAndPostExtendPayload): Result<Unit> =
        bookingRepository.preAndPostExtend(payload).fold(
            { Result.failure(it) },
            {
                // Set only after preAndPostExtend succeeds, so a failure leaves earlier values in
                // place.
                bookingId = payload.bookingId
                preExtendStart = payload.preExtendStart
                postExtendEnd = payload.postExtendEnd
                // The repository's success value is dropped; callers learn only that the call
                // succeeded.
                Result.success(Unit)
            }
        )
}
