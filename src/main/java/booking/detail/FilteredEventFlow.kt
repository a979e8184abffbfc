/*
 * Flow view of an event stream that, when collected, passes only the Ping events through
 * FilteredEventCollector.
 */
package booking.detail

import zd.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredEventFlow(private val upstream: Flow<EventBus.Event>) : Flow<EventBus.Event> {
    override suspend fun collect(collector: FlowCollector<EventBus.Event>) {
        upstream.collect(FilteredEventCollector(collector))
    }
}
