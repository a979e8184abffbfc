/*
 * Serializable request body that groups a booking id, a report section and the issues being
 * reported.
 */
package sg.bravetor.data.model.request.userreportedissue

import kotlinx.serialization.Serializable

@Serializable
data class CreateReportIssueRequest(
    val bookingId: Int? = null,
    val issues: List<ReportIssueRequest>? = null,
    val reportSection: String? = null,
)
