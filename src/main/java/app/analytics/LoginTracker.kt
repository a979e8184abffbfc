/*
 * Sends the supplied properties to Segment as a "Login" event each time it is invoked.
 */
package app.analytics

import com.segment.analytics.Properties

class LoginTracker(
    private val tracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        tracker.getAnalytics().track("Login", properties)
    }
}
