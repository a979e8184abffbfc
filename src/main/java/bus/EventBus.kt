package bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** App-wide events; MainActivity shows one session-expired dialog per burst of SessionExpired. */
object EventBus {

    sealed class Event {
        object SessionExpired : Event()
    }

    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    val events: SharedFlow<Event> = mutableEvents

    fun post(event: Event) {
        mutableEvents.tryEmit(event)
    }
}
