/*
 * Stores each string emitted by a flow as the tracker's sessionUserId, replacing the previous
 * value.
 */
package app.analytics

import kotlinx.coroutines.flow.FlowCollector

class StringCollector(
    private val tracker: SegmentAnalyticsTracker
) : FlowCollector<String> {
    suspend fun collectString(it: String) {
        tracker.sessionUserId = it
    }

    override suspend fun emit(value: String) {
        collectString(value)
    }
}
