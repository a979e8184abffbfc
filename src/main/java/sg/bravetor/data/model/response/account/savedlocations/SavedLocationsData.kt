/*
 * Holds one saved location for kotlinx.serialization; each property has a default, so a missing
 * JSON key decodes to null, or to 0 for id.
 */
package sg.bravetor.data.model.response.account.savedlocations

import kotlinx.serialization.Serializable

@Serializable
data class SavedLocationsData(
    val address: String? = null,
    val category : String? = null,
    val id: Int = 0,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val name: String? = null,
    val userId: Int? = null,
)
