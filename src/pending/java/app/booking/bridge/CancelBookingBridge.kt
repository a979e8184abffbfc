/*
 * Cancels a booking by passing the request to the injected handler's cancelBooking and returning
 * its Result unchanged.
 */
package app.booking.bridge

import app.booking2.EvdeNiaHandler
import app.navigation.CancelBookingProxy
import sg.bravetor.data.model.request.booking.BookingCancelRequest

class CancelBookingBridge(private val cancelBookingOrchestrator: EvdeNiaHandler) :
    CancelBookingProxy {

    override suspend fun cancelBooking(request: BookingCancelRequest): Result<Unit> {
        return cancelBookingOrchestrator.cancelBooking(request)
    }
}
