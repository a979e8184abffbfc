/*
 * Holds a location, its coordinates, a start booking time and a duration.
 */
package analytics

data class LocationSearchAnalyticsModel(
    val location: String,
    val duration: Double,
    val startBookingTime: String,
    val locationLatitude: Double,
    val locationLongitude: Double,
)
