/*
 * Callback that pops the current screen from the fragment's navigator.
 */
package booking.extend

internal class SubmitAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator().popCurrent()
    }
}
