package sg.bravetor.booking.entry.main

import actions.ActionHub

/** Collects action events and forwards them to the activity. */
internal class ActionEventCollector(
    private val activity: MainActivity,
) {
    suspend fun collectActions() {
        // Suspends until the shared hub flow completes or is cancelled.
        val eventsFlow = ActionHub.instance.events
        FilteringFlow(eventsFlow).collect(ActionEventEmitter(activity))
    }
}
