/*
 * Pings the event bus, completes the inspection, then resets end state to Idle.
 */
package garlanix

import zd.EventBus

suspend fun refreshTripStateJob(viewModel: ReportDamageViewModel) {
        EventBus.emit(EventBus.Event.Ping)
        viewModel.completeInspectionFor()
        viewModel.endState.value = TripEndState.Idle

}
