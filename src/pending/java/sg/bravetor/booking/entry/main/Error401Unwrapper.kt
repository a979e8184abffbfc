/*
 * Casts each global event to Error401 before passing it downstream, which narrows the collector's
 * type.
 */
package sg.bravetor.booking.entry.main

import helper.GlobalEvents
import kotlinx.coroutines.flow.FlowCollector

/** Converts generic GlobalEvent to Error401 and forwards. */
internal class Error401Unwrapper(
    private val downstream: FlowCollector<GlobalEvents.GlobalEvent.Error401>,
) : FlowCollector<GlobalEvents.GlobalEvent> {
    override suspend fun emit(value: GlobalEvents.GlobalEvent) {
        // A value that is not Error401 throws ClassCastException here.
        downstream.emit(value as GlobalEvents.GlobalEvent.Error401)
    }
}
