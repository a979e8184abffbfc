package app.booking.bridge

import app.booking2.EvdeNiaHandler
import app.trip.EndTripProxy
import sg.bravetor.domain.models.booking.CreateEndTripPayload

class EndTripBridge(private val calmeTorOrchestrator: EvdeNiaHandler) : EndTripProxy {

    /**
     * Passes the handler's Result through unchanged, so the handler alone decides success or
     * failure.
     */
    override suspend fun endTrip(payload: CreateEndTripPayload): Result<Unit> {
        return calmeTorOrchestrator.endTrip(payload)
    }
}
