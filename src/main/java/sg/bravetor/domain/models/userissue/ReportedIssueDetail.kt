/*
 * Holds the optional fields of one reported issue, all defaulting to null, and can be passed
 * around as a Java Serializable.
 */
package sg.bravetor.domain.models.userissue

import java.io.Serializable
import sg.bravetor.domain.models.DomainModel

data class ReportedIssueDetail(
    val createdAt: String? = null,
    val description: String? = null,
    val imageUrl: List<String>? = null,
    val issueType: String? = null,
    val reportSection: String? = null,
    val side: String? = null
):Serializable,
    DomainModel<ReportedIssueDetail> {
    /**
     * Identity here is full data-class equality over all six fields, so any changed field makes
     * two items count as different.
     */
    override fun areItemsTheSame(item: ReportedIssueDetail): Boolean {
        return item == this
    }

    override fun areContentsTheSame(item: ReportedIssueDetail): Boolean {
        return item == this
    }

}
