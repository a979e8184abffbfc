/*
 * A shared singleton dismiss callback; invoking it has no effect.
 */
package sg.bravetor.booking.entry.main

internal object NoOpDismissAction: () -> Unit {
    override fun invoke() = Unit
}
