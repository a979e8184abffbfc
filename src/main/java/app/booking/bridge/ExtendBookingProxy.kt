/*
 * Implements BookOrchestrator by sending each booking or extension request to the EvdeNiaHandler
 * typed for its payload and returning that handler's Result unchanged. The proxy keeps no state
 * and adds no retry, mapping or error handling, so any failure reaches the caller exactly as the
 * handler reports it.
 */
package app.booking.bridge

import orchestrator.BookOrchestrator
import app.booking2.EvdeNiaHandler
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload

/**
 * The four handlers differ only in payload type, so the compiler rejects a handler passed in
 * another's slot.
 */
class ExtendBookingProxy(
    private val createBookingOrchestrator: EvdeNiaHandler<CreateBookingPayload>,
    private val postExtendOrchestrator: EvdeNiaHandler<PostExtendPayload>,
    private val preExtendOrchestrator: EvdeNiaHandler<PreExtendPayload>,
    private val prePostExtendOrchestrator: EvdeNiaHandler<BookingPreAndPostExtendPayload>
) : BookOrchestrator {

    override suspend fun book(payload: CreateBookingPayload): Result<BookingDetail> {
        return createBookingOrchestrator.execute(payload)
    }

    override suspend fun postExtend(payload: PostExtendPayload): Result<BookingDetail> {
        return postExtendOrchestrator.execute(payload)
    }

    override suspend fun preExtend(payload: PreExtendPayload): Result<BookingDetail> {
        return preExtendOrchestrator.execute(payload)
    }

    override suspend fun preAndPostExtend(payload: BookingPreAndPostExtendPayload): Result<BookingDetail> {
        return prePostExtendOrchestrator.execute(payload)
    }
}
