/*
 * Carries one saved place's address, name, category, coordinates and postal code; every field may
 * be null.
 */
package sg.bravetor.domain.models.account

import kotlinx.serialization.Serializable

@Serializable
data class SavedLocations(
    var id: Int?,
    var address: String?,
    var name: String? = null,
    var category: String?,
    var latitude: Double?,
    var longitude: Double?,
    var postalCode: String?,
) : java.io.Serializable
