/*
 * Load error callback that prints the stack trace, then maps the exception through errorHelper and
 * posts it as an ErrorAction.
 */
package booking.detail

import sg.bravetor.domain.exception.DataException

class LoadErrorHandler(private val viewModel: BookingDetailViewModel) : (DataException) -> Unit {
    override fun invoke(it: DataException) {
        handleError(it)
    }

    fun handleError(it: DataException) {
        it.printStackTrace()
        viewModel.actions.setValue(BookingAction.ErrorAction(viewModel.errorHelper.mapError(it)))
    }
}
