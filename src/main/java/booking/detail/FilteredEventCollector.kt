/*
 * Forwards only Ping events to the wrapped collector and silently drops every other event type.
 */
package booking.detail

import zd.EventBus
import kotlinx.coroutines.flow.FlowCollector

class FilteredEventCollector(private val collector: FlowCollector<EventBus.Event>) : FlowCollector<EventBus.Event> {
    override suspend fun emit(value: EventBus.Event) {
        if (value is EventBus.Event.Ping) {
            collector.emit(value)
        }
    }
}
