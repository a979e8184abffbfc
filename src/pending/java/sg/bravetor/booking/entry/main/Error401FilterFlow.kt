/*
 * Wraps an upstream GlobalEvent flow so that each collection goes through an Error401Filter, and
 * collectors see only Error401 events.
 */
package sg.bravetor.booking.entry.main

import helper.GlobalEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filtering flow wrapper that passes only 401 error events. */
internal class Error401FilterFlow(
    private val upstream: Flow<GlobalEvents.GlobalEvent>,
) : Flow<GlobalEvents.GlobalEvent> {
    override suspend fun collect(collector: FlowCollector<GlobalEvents.GlobalEvent>) {
        upstream.collect(Error401Filter(collector))
    }
}
