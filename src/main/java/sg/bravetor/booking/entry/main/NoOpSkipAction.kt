/*
 * A stateless singleton skip callback whose invoke simply returns Unit.
 */
package sg.bravetor.booking.entry.main

internal object NoOpSkipAction: () -> Unit {
    override fun invoke() = Unit
}
