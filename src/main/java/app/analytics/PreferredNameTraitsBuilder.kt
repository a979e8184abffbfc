/*
 * Identifies the user in Segment with a single "Preferred Name" trait holding the given name.
 */
package app.analytics

import com.segment.analytics.Traits

class PreferredNameTraitsBuilder(
    private val preferredName: String,
    private val tracker: SegmentAnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        val preferredNameTraits = Traits().putValue("Preferred Name", preferredName)
        tracker.identifyTraits(preferredNameTraits)
    }
}
