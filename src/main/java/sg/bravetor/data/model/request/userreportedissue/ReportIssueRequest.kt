/*
 * One entry in CreateReportIssueRequest.issues, whose description and source both default to null.
 */
package sg.bravetor.data.model.request.userreportedissue

import kotlinx.serialization.Serializable

@Serializable
class ReportIssueRequest(
    val description: String? = null,
    val issueSource: String? = null,
)
