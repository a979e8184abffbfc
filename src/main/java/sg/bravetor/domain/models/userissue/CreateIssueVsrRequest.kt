/*
 * Serializable request that ties a booking id and report section to a list of per-side car
 * entries.
 */
package sg.bravetor.domain.models.userissue

import kotlinx.serialization.Serializable

@Serializable
data class CreateIssueVsrRequest(
    val bookingId: Int,
    val reportSection: String,
    val carSection: List<CarSection>
)
