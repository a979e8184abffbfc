/*
 * Holds master lookup lists, such as car parks, fuel types, seat counts and vehicle models,
 * decoded with kotlinx.serialization.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

/**
 * A key missing from the input falls back to an empty list, while an explicit null stays null;
 * unlike the other lists, vehicleTypes entries cannot be null.
 */
@Serializable
data class VehicleMasterDataResponse(
    val carAssetOwners: List<VehicleFilterData?>? = listOf(),
    val carParkOwners: List<VehicleFilterData?>? = listOf(),
    val carParks: List<VehicleFilterData?>? = listOf(),
    val drivingClasses: List<String?>? = listOf(),
    val fuelCompanies: List<VehicleFilterData?>? = listOf(),
    val fuelTypes: List<VehicleFilterData?>? = listOf(),
    val priceGroups: List<VehicleFilterData?>? = listOf(),
    val seats: List<Int?>? = listOf(),
    val vehicleColors: List<VehicleFilterData?>? = listOf(),
    val vehicleMakes: List<VehicleFilterData?>? = listOf(),
    val vehicleModels: List<VehicleModelData?>? = listOf(),
    val vehicleTypes: List<VehicleFilterData>? = listOf(),
)
