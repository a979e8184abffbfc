/*
 * Decodes reported issue details leniently: every property defaults to null when absent, and
 * imageUrl may itself hold null entries.
 */
package sg.bravetor.data.model.response.userissue

import kotlinx.serialization.Serializable

@Serializable
data class ReportedIssueDetailData(
    val createdAt: String? = null,
    val description: String? = null,
    val imageUrl: List<String?>? = null,
    val issueType: String? = null,
    val reportSection: String? = null,
    val side: String? = null
)
