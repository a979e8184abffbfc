/*
 * Collects submitEnabled, forwarding each value to label7 through EnabledCollector.
 */
package booking.extend

internal class EnabledObserver(private val fragment: CarAvailabilityFragment) {
    suspend fun run() {
        fragment.baseViewModel.submitEnabled.collect(EnabledCollector(fragment))
    }
}
