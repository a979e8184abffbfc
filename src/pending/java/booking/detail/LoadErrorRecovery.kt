/*
 * Suspend form of the load error path: prints the stack trace, then posts the mapped error as an
 * ErrorAction.
 */
package booking.detail

import sg.bravetor.domain.exception.DataException

class LoadErrorRecovery(private val viewModel: BookingDetailViewModel) {
    suspend fun invokeWith(error: DataException) {
        error.printStackTrace()
        viewModel.actions.setValue(BookingAction.ErrorAction(viewModel.errorHelper.mapError(error)))
    }
}
