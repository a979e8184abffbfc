/*
 * A process-wide broadcast of Ping events: emit suspends until every current collector of
 * sharedEvents has taken the event, and with no replay, events are lost to anyone who subscribes
 * later.
 */
package zd

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object EventBus {

    private val events = MutableSharedFlow<Event>()
    val sharedEvents: SharedFlow<Event> = events
    suspend fun emit(event: Event) {
        events.emit(event)
    }

    sealed class Event {
        object Ping : Event()
    }

}
