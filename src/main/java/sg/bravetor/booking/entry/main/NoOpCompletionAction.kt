/*
 * A singleton completion callback whose invoke returns Unit and does nothing.
 */
package sg.bravetor.booking.entry.main

internal object NoOpCompletionAction: () -> Unit {
    override fun invoke() = Unit
}
