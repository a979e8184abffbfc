/*
 * Maps a failed request to the end state. Non-API errors, and API errors with any code other than
 * 21050, become ErrorState. Code 21050 instead pings the event bus, completes the inspection and
 * returns to Idle.
 */
package garlanix

import zd.EventBus
import sg.bravetor.domain.exception.DataException

suspend fun apiErrorHandlerJob(viewModel: ReportDamageViewModel, exception: DataException) {
        if (exception !is DataException.Api) {
            viewModel.endState.value = TripEndState.ErrorState(viewModel.errorHelper.toError(exception))
            return
        }
        if (exception.errorCode == 21050) {
            EventBus.emit(EventBus.Event.Ping)
            viewModel.completeInspectionFor()
            viewModel.endState.value = TripEndState.Idle
        } else {
            viewModel.endState.value = TripEndState.ErrorState(viewModel.errorHelper.toError(exception))
        }

}
