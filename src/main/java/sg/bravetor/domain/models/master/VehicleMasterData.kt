/*
 * Holds the vehicle lookup lists used for filtering, decoded with kotlinx.serialization; every
 * list may be null, and most also allow null entries.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a missing key decodes to an empty list, but an explicit JSON
 * null still gives null; callers must handle both cases.
 */
@Serializable
data class VehicleMasterData(
    val carAssetOwners: List<VehicleFilter?>? = emptyList(),
    val carParkOwners: List<VehicleFilter?>? = emptyList(),
    val carParks: List<VehicleFilter?>? = emptyList(),
    val drivingClasses: List<String?>? = emptyList(),
    val fuelCompanies: List<VehicleFilter?>? = emptyList(),
    val fuelTypes: List<VehicleFilter?>? = emptyList(),
    val priceGroups: List<VehicleFilter>? = emptyList(),
    val seats: List<VehicleSeat>? = emptyList(),
    val vehicleColors: List<VehicleFilter?>? = emptyList(),
    val vehicleMakes: List<VehicleFilter?>? = emptyList(),
    val vehicleModels: List<VehicleModel?>? = emptyList(),
    val vehicleTypes: List<VehicleFilter>? = emptyList()
)
