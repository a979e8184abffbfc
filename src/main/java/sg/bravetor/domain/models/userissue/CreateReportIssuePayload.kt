package sg.bravetor.domain.models.userissue

data class CreateReportIssuePayload(
    val bookingId: Int? = null, // which booking the user is reporting the issue in
    val issues: List<ReportIssuePayload>? = null,
    val reportSection: String? = null,
)
