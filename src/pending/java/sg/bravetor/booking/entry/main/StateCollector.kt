package sg.bravetor.booking.entry.main

import kotlinx.coroutines.flow.collectLatest

/** Collects boolean state flow and forwards updates back to the activity. */
internal class StateCollector(
    private val activity: MainActivity,
) {
    suspend fun collectState() {
        // collectLatest cancels handling of an older flag when a newer one arrives.
        activity.mainViewModel.stateFlag().collectLatest { flag ->
            BooleanStateCollector(activity).invokeWithFlag(flag)
        }
    }
}
