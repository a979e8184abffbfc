/*
 * Wraps a nullable list of issue details, so null and empty differ.
 */
package sg.bravetor.domain.models.userissue

data class ReportedIssues(
    val reportedIssues: List<ReportedIssueDetail>? = null
)
