/*
 * Sends the supplied properties to Segment as the "Account Registration Submitted" event each time
 * it runs.
 */
package app.analytics

import com.segment.analytics.Properties

class RegistrationSubmittedTracker(
    private val tracker: SegmentAnalyticsTracker,
    private val properties: Properties
) : () -> Unit {
    override fun invoke() {
        tracker.getAnalytics().track("Account Registration Submitted", properties)
    }
}
