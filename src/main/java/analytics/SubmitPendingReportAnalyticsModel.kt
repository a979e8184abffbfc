package analytics

/**
 * One entry per reported side, each a PendingReportedSide.
 */
data class SubmitPendingReportAnalyticsModel(
    val bookingNumber: String,
    val pendingReportedSide: List<PendingReportedSide>,
)
