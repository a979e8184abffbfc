/*
 * Holds booking duration, location, and untyped lists of car park ids and names.
 */
package analytics

data class ContentViewListAnalyticsModel(
    val bookingDuration: Double,
    val location: String,
    val carParkIds: List<Any>,
    val carParkNames: List<Any>,
)
