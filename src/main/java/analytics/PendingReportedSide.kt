/*
 * Pairs a side's title with whether that side is reported.
 */
package analytics

data class PendingReportedSide(
    val title: String,
    val isReported: Boolean
)
