/*
 * Flow collector that mirrors each emitted Boolean onto the enabled state of the fragment's label7
 * view.
 */
package booking.extend

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledCollector(
    private val fragment: CarAvailabilityFragment
) : FlowCollector<Boolean> {
    suspend fun applyEnabled(enabled: Boolean) {
        fragment.binding.label7.isEnabled = enabled
    }

    override suspend fun emit(value: Boolean) {
        applyEnabled(value)
    }
}
