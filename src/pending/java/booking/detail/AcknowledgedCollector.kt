/*
 * On each event, ignoring its content, logs, runs the view-logging step on the view model, and
 * then resets actions to Idle.
 */
package booking.detail

import zd.EventBus
import kotlinx.coroutines.flow.FlowCollector

class AcknowledgedCollector(private val viewModel: BookingDetailViewModel) : FlowCollector<EventBus.Event> {
    override suspend fun emit(value: EventBus.Event) {
        ch.a_2.a.c("collect Acknowledged")
        viewModel.runLogBookingView()
        viewModel.actions.setValue(BookingAction.Idle)
    }
}
