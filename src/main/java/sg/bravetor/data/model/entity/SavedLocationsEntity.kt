/*
 * Saved place with latitude and longitude as doubles; only id is a var, so it can be reassigned
 * after construction.
 */
package sg.bravetor.data.model.entity

data class SavedLocationsEntity(
    var id: Int,
    val address: String,
    val category: String,
    val latitude: Double,
    val longitude: Double
)
