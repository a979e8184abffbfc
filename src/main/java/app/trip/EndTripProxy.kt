package app.trip

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CreateEndTripPayload

/** Ends a trip and answers with the booking as it stands afterwards (the report screen's TripOrchestrator). */
interface EndTripProxy {
    suspend fun endTrip(payload: CreateEndTripPayload): Result<BookingDetail>
}
