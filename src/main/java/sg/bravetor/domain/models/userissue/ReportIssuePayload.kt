/*
 * Optional issue description and source; as a plain class, its instances compare by reference.
 */
package sg.bravetor.domain.models.userissue

class ReportIssuePayload(
    val description: String? = null,
    val issueSource: String? = null
)
