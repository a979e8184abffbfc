/*
 * A stateless singleton usable wherever a cancel callback must be supplied.
 */
package sg.bravetor.booking.entry.main

internal object NoOpCancelAction: () -> Unit {
    override fun invoke() = Unit
}
