package app.booking.bridge

import app.booking.contract.BookingOrchestrator
import app.booking2.EvdeNiaHandler
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload

/**
 * Each booking operation has its own injected handler, so the four may be separate instances or
 * the same one.
 */
class ExtendBookingProxy(
    private val createBookingOrchestrator: EvdeNiaHandler,
    private val postExtendOrchestrator: EvdeNiaHandler,
    private val preExtendOrchestrator: EvdeNiaHandler,
    private val prePostExtendOrchestrator: EvdeNiaHandler
) : BookingOrchestrator {

    override suspend fun createBooking(payload: CreateBookingPayload): Result<Unit> {
        // The handler's Result is returned unchanged; nothing is retried or mapped here.
        return createBookingOrchestrator.execute(payload)
    }

    override suspend fun postExtendBooking(payload: PostExtendPayload): Result<Unit> {
        return postExtendOrchestrator.execute(payload)
    }

    override suspend fun preExtendBooking(payload: PreExtendPayload): Result<Unit> {
        return preExtendOrchestrator.execute(payload)
    }

    override suspend fun prePostExtendBooking(payload: BookingPreAndPostExtendPayload): Result<Unit> {
        return prePostExtendOrchestrator.execute(payload)
    }
}
