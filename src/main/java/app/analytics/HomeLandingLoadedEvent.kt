/*
 * Deferred callback that sends the "Home Landing Loaded" event to Segment with the properties it
 * was given.
 */
package app.analytics

import com.segment.analytics.Properties

internal class HomeLandingLoadedEvent constructor(
    private val analyticsTracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        analyticsTracker.getAnalytics().track("Home Landing Loaded", properties)
    }
}
