/*
 * Deferred callback that sends the "Content View Info" event to Segment with the properties it was
 * given.
 */
package app.analytics

import com.segment.analytics.Properties

internal class ContentViewInfoEvent constructor(
    private val analyticsTracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        analyticsTracker.getAnalytics().track("Content View Info", properties)
    }
}
