package analytics

/**
 * The list is List<Any>, so nothing enforces PendingReportedSide elements.
 */
data class SubmitPendingReportAnalyticsModel(
    val bookingNumber: String,
    val pendingReportedSide: List<Any>,
)
