/*
 * Bundles a car park's id, address, name and duration with vehicle id, make, model and plate.
 */
package analytics

data class ContentViewInfoAnalyticsModel(
    val carparkId: String,
    val carparkAddress: String,
    val carparkName: String,
    val duration: Double,
    val vehicleId: Int,
    val vehicleMakeName: String,
    val vehicleModelName: String,
    val vehiclePlateNumber: String,
)
