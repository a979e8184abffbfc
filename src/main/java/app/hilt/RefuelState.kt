package app.hilt

import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.RefuelResult

/**
 * Lists the states of the refuel screen: idle, a generated PIN, completion after confirming, or a
 * failure carrying its exception.
 */
sealed class RefuelState {
    data class GeneratePinSuccess(val data: RefuelResult) : RefuelState()
    object Completed : RefuelState()
    data class Error(val dataException: DataException) : RefuelState()
    object Idle : RefuelState()
}
