/*
 * Provides one process-wide stream of UI events: publishers emit, and every active collector of
 * events receives each event.
 */
package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object EventHub {
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents

    sealed class UiEvent(
        private val primaryText: String,
        private val secondaryText: String,
        private val primaryFlag: Boolean,
        private val secondaryFlag: Boolean = false,
    ) {
        object EmptyEvent : UiEvent("", "", false)

        object BlankEvent : UiEvent("", "", false)
    }

    /**
     * The flow has no replay or extra buffer, so emit suspends until all current collectors take
     * the event, and with no collectors the event is dropped.
     */
    suspend fun publish(event: UiEvent) {
        mutableEvents.emit(event)
    }
}
