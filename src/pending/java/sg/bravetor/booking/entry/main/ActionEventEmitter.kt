/*
 * Routes ActionHub events: errors are shown and reported to the view model, and navigation routes
 * go to the view model with the host.
 */
package sg.bravetor.booking.entry.main

import actions.ActionHub
import kotlinx.coroutines.flow.FlowCollector

/** Dispatches action events to the activity and view model. */
internal class ActionEventEmitter(
    private val activity: MainActivity,
) : FlowCollector<ActionHub.Event> {
    override suspend fun emit(event: ActionHub.Event) = handleEvent(event)

    private suspend fun handleEvent(event: ActionHub.Event) {
        // Events of any other kind match neither branch and are dropped.
        if (event is ActionHub.Event.Error) {
            activity.showError(event.message)
            activity.mainViewModel.onError(event.message)
        } else if (event is ActionHub.Event.Navigate) {
            activity.mainViewModel.onNavigate(event.route, activity.navigationHost())
        }
    }
}
