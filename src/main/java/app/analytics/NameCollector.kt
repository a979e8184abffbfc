/*
 * Stores each string emitted by a flow as the tracker's biometricToken, replacing the previous
 * value.
 */
package app.analytics

import kotlinx.coroutines.flow.FlowCollector

class NameCollector(
    private val tracker: SegmentAnalyticsTracker
) : FlowCollector<String> {
    suspend fun collectName(it: String) {
        tracker.biometricToken = it
    }

    override suspend fun emit(value: String) {
        collectName(value)
    }
}
