/*
 * Sealed set of trip-ending states, so a `when` over it can be checked for every case: idle,
 * loading, success carrying the booking detail, error variants and several outcome objects.
 */
package garlanix

import app.ui3.GetgoError
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail

sealed class TripEndState {
    object Idle : TripEndState()
    data class EndTripSuccess(val data: BookingDetail) : TripEndState()
    data class Error(val error: GetgoError) : TripEndState()
    /**
     * Carries the same payload type as Error, so only the subclass tells the two apart.
     */
    data class ErrorException(val error: GetgoError) : TripEndState()
    data class EvError(val error: DataException.Api) : TripEndState()
    object Loading : TripEndState()
    object Done : TripEndState()
    object Cancelled : TripEndState()
    object Retry : TripEndState()
    object Dismissed : TripEndState()
    object Closed : TripEndState()
}
