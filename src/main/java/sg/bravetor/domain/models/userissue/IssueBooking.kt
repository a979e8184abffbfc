/*
 * Holds one reported booking issue with every field as a string, and can be used both as a Java
 * Serializable and as a DomainModel for comparing items in lists.
 */
package sg.bravetor.domain.models.userissue

import java.io.Serializable
import sg.bravetor.domain.models.DomainModel

data class IssueBooking(
    val bookingId: String,
    val description: String,
    val id: String,
    val issueImages: List<String>,
    val issueType: String,
    val reportSection: String,
    val carSection: String,
    val damageType: String,
    val tripStatus: String,
    val createDate: String,
) : Serializable , DomainModel<IssueBooking> {
    /**
     * Both checks use data-class equality across all fields, so two records that share an id but
     * differ in any other field count as different items.
     */
    override fun areItemsTheSame(item: IssueBooking): Boolean {
        return  item == this
    }

    override fun areContentsTheSame(item: IssueBooking): Boolean {
        return item == this
    }
}
