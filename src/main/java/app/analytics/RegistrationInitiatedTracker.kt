/*
 * Sends the supplied properties to Segment as the "Account Registration Initiated" event each time
 * it runs.
 */
package app.analytics

import com.segment.analytics.Properties

class RegistrationInitiatedTracker(
    private val tracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        tracker.getAnalytics().track("Account Registration Initiated", properties)
    }
}
