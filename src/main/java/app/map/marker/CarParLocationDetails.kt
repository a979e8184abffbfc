/*
 * Holds the icon, title, address and favourite flags shown for a map location.
 */
package app.map.marker

data class CarParLocationDetails(
    val locationIcon: Int,
    val locationTitle: String,
    val locationAddress: String,
    val isFavourite: Boolean,
    val showFavouriteIcon: Boolean,
)
