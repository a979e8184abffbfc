/*
 * Prints and logs the exception, then publishes it as an ErrorState converted by the view model's
 * error helper.
 */
package garlanix

import app.logging.AppLogger
import sg.bravetor.domain.exception.DataException

suspend fun errorHandlerJob(viewModel: ReportDamageViewModel, exception: DataException) {
        exception.printStackTrace()
        AppLogger.debug(exception.toString())
        viewModel.endState.value = TripEndState.ErrorState(viewModel.errorHelper.toError(exception))
}
