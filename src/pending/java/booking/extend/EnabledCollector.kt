package booking.extend

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors each emitted value onto the submit button's enabled state.
 */
private class EnabledCollector(
    private val fragment: CarAvailabilityFragment
) : FlowCollector<Boolean> {
    suspend fun applyEnabled(enabled: Boolean) {
        fragment.binding.submitButton.isEnabled = enabled
    }

    override suspend fun emit(value: Boolean) {
        applyEnabled(value)
    }
}
