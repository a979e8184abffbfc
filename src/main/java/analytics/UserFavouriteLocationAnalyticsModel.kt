/*
 * Favourite location record that kotlinx.serialization can encode and decode; only id may be null.
 */
package analytics

import kotlinx.serialization.Serializable

@Serializable
data class UserFavouriteLocationAnalyticsModel(
    val id: Int?,
    val address: String,
    val name: String,
    val category: String,
    val latitude: Double,
    val longitude: Double,
    val postalCode: String,
)
