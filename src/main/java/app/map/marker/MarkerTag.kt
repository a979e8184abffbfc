/*
 * Tags a map marker with an id and a vehicle count that defaults to 0.
 */
package app.map.marker

data class MarkerTag(
    val id: String,
    val totalVehicles: Int? = 0,
)
