/*
 * Copies each profile emitted by a flow into the tracker's userProfile; an emitted null replaces
 * any profile stored before.
 */
package app.analytics

import kotlinx.coroutines.flow.FlowCollector
import sg.bravetor.domain.models.auth.result.ProfileAggregator

class ProfileCollector(
    private val tracker: SegmentAnalyticsTracker
) : FlowCollector<ProfileAggregator?> {
    suspend fun collectProfile(it: ProfileAggregator?) {
        tracker.userProfile = it
    }

    override suspend fun emit(value: ProfileAggregator?) {
        collectProfile(value)
    }
}
