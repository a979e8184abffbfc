/*
 * Sends the supplied properties to Segment under the event name "af_opened_from_push" whenever it
 * is invoked.
 */
package app.analytics

import com.segment.analytics.Properties

class PushOpenedTracker(
    private val tracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        tracker.getAnalytics().track("af_opened_from_push", properties)
    }
}
