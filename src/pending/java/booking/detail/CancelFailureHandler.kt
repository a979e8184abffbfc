/*
 * Cancellation failure callback that ignores the exception's details, marks actions as Completed,
 * and sets isConnecting to false.
 */
package booking.detail

import sg.bravetor.domain.exception.DataException

class CancelFailureHandler(private val viewModel: BookingDetailViewModel) : (DataException) -> Unit {
    override fun invoke(it: DataException) {
        handleError(it)
    }

    fun handleError(it: DataException) {
        viewModel.actions.setValue(BookingAction.Completed)
        viewModel.isConnecting.setValue(false)
    }
}
