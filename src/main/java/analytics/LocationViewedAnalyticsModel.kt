/*
 * Holds scheduled start and end times, a car park's id, name, address, coordinates and postal
 * code, and a vehicle id.
 */
package analytics

data class LocationViewedAnalyticsModel(
    val scheduledStartTime: String,
    val scheduledEndTime: String,
    val carParkId: Int,
    val carParkName: String,
    val carParkAddress: String,
    val carParkLatitude: Double,
    val carParkLongitude: Double,
    val carParkPostalCode: String,
    val vehicleId: Int,
)
