package sg.bravetor.booking.entry.main

/** Collects string flow and forwards whether it is non-blank to the activity. */
internal class StringFlowCollector(
    private val activity: MainActivity,
) {
    suspend fun collectStrings() {
        // Suspends until the text flow completes or the caller is cancelled.
        activity.mainViewModel.textUpdates().collect(NonBlankFlagEmitter(activity))
    }
}
