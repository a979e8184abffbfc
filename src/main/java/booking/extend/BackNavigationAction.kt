/*
 * Callback that pops the current screen from the fragment's navigator when invoked.
 */
package booking.extend

internal class BackNavigationAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator().popCurrent()
    }
}
