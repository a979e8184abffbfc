/*
 * A singleton retry callback that performs no work when called.
 */
package sg.bravetor.booking.entry.main

internal object NoOpRetryAction: () -> Unit {
    override fun invoke() = Unit
}
