/*
 * Holds a saved location as a serializable body whose fields are all nullable and reassignable.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SavedLocationsRequest(
    var id: Int?,
    var address: String?,
    var category: String?,
    var latitude: Double?,
    var longitude: Double?,
    var name: String?
)
