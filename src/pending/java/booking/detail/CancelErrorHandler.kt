/*
 * Cancellation error callback that maps the DataException through the view model's errorHelper and
 * posts the result as an ErrorAction.
 */
package booking.detail

import sg.bravetor.domain.exception.DataException

class CancelErrorHandler(private val viewModel: BookingDetailViewModel) : (DataException) -> Unit {
    override fun invoke(it: DataException) {
        handleError(it)
    }

    fun handleError(it: DataException) {
        viewModel.actions.setValue(BookingAction.ErrorAction(viewModel.errorHelper.mapError(it)))
    }
}
