/*
 * A shared singleton callback that does nothing when invoked.
 */
package sg.bravetor.booking.entry.main

internal object NoOpAction: () -> Unit {
    override fun invoke() = Unit
}
