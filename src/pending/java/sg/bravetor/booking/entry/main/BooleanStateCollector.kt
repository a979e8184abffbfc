package sg.bravetor.booking.entry.main

/** Forwards a boolean state flag to the activity. */
internal class BooleanStateCollector(
    private val activity: MainActivity,
) {
    suspend fun invokeWithFlag(flag: Boolean) {
        // Forwards every value unchanged, including repeats; nothing is deduplicated here.
        activity.onStateFlagChanged(flag)
    }
}
