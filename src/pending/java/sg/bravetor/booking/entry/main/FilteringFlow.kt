package sg.bravetor.booking.entry.main

import actions.ActionHub
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow wrapper that passes only navigation and error events. */
internal class FilteringFlow(
    private val upstream: Flow<ActionHub.Event>,
) : Flow<ActionHub.Event> {
    override suspend fun collect(collector: FlowCollector<ActionHub.Event>) {
        // Each collect starts a fresh upstream collection with its own filter.
        upstream.collect(FilteringEmitter(collector))
    }
}
