/*
 * Holds the decoded list of reported issues; the default lets decoding succeed with null when the
 * field is absent.
 */
package sg.bravetor.data.model.response.userissue

import kotlinx.serialization.Serializable

@Serializable
data class ReportedIssuesResponse(
    val reportedIssues: List<ReportedIssueDetailData>? = null
)
