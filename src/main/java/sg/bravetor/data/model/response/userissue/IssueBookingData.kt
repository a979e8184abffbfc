/*
 * Decodes one booking's reported issue; every property is required and non-null, so a missing or
 * null key fails decoding.
 */
package sg.bravetor.data.model.response.userissue

import kotlinx.serialization.Serializable

@Serializable
data class IssueBookingData(
    val bookingId: String,
    val description: String,
    val id: String,
    val issueImages: List<String>,
    val reportSection: String,
    val carSection: String,
    val damageType: String,
    val tripStatus: String,
    val createDate: String,
    val issueType: String
)
