/*
 * Passes Navigate and Error action events to the downstream collector and silently drops all other
 * kinds.
 */
package sg.bravetor.booking.entry.main

import actions.ActionHub
import kotlinx.coroutines.flow.FlowCollector

/** Simple filter to pass through supported events only. */
internal class FilteringEmitter(
    private val downstream: FlowCollector<ActionHub.Event>,
) : FlowCollector<ActionHub.Event> {
    override suspend fun emit(value: ActionHub.Event) {
        // These are the same two kinds that ActionEventEmitter handles.
        if (value is ActionHub.Event.Navigate || value is ActionHub.Event.Error) {
            downstream.emit(value)
        }
    }
}
