/*
 * Turns each emitted string into a presence flag for the activity.
 */
package sg.bravetor.booking.entry.main

import kotlinx.coroutines.flow.FlowCollector

/** Reports whether the incoming string is non-blank. */
internal class NonBlankFlagEmitter(
    private val activity: MainActivity,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = updateFlagFromText(value)

    private suspend fun updateFlagFromText(value: String) {
        // Whitespace-only text reports false, and text with any other character, such as " a ",
        // reports true.
        activity.onTextPresenceChanged(!value.isBlank())
    }
}
