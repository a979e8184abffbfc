/*
 * Retypes a GlobalEvent flow as an Error401 flow by way of Error401Unwrapper.
 */
package sg.bravetor.booking.entry.main

import helper.GlobalEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Unwraps a flow of GlobalEvents.GlobalEvent into specific Error401 flow. */
internal class Error401UnwrapFlow(
    private val upstream: Flow<GlobalEvents.GlobalEvent>,
) : Flow<GlobalEvents.GlobalEvent.Error401> {
    /**
     * Upstream must emit only Error401 events; any other event throws ClassCastException and ends
     * the collection.
     */
    override suspend fun collect(collector: FlowCollector<GlobalEvents.GlobalEvent.Error401>) {
        upstream.collect(Error401Unwrapper(collector))
    }
}
