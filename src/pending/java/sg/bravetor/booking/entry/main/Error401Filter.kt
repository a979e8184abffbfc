/*
 * Sits between an upstream flow and a downstream collector, forwarding only Error401 global events
 * unchanged and dropping every other kind.
 */
package sg.bravetor.booking.entry.main

import helper.GlobalEvents
import kotlinx.coroutines.flow.FlowCollector

/** Collector that filters global events for Error401 only. */
internal class Error401Filter(
    private val downstream: FlowCollector<GlobalEvents.GlobalEvent>,
) : FlowCollector<GlobalEvents.GlobalEvent> {
    override suspend fun emit(value: GlobalEvents.GlobalEvent) {
        if (value is GlobalEvents.GlobalEvent.Error401) downstream.emit(value)
    }
}
