/*
 * Ends a trip by handing the payload to the injected handler and returning its Result of
 * BookingDetail unchanged, with no extra handling.
 */
package app.booking.bridge

import app.booking2.EvdeNiaHandler
import app.trip.EndTripProxy
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateEndTripPayload

class EndTripBridge(private val calmeTorOrchestrator: EvdeNiaHandler<CreateEndTripPayload>) : EndTripProxy {

    override suspend fun endTrip(payload: CreateEndTripPayload): Result<BookingDetail> {
        return calmeTorOrchestrator.execute(payload)
    }
}
