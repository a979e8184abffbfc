/*
 * Holds one vehicle's next-availability record, decoded from JSON with kotlinx.serialization.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * A JSON key that is missing takes the default shown, such as an empty string or zero, while an
 * explicit null stays null because every property is nullable.
 */
@Serializable
data class VehicleNextAvailData(
    val bootSpace: String? = "",
    val description: String? = "",
    val distance: Double? = 0.0,
    val duration: Int? = 0,
    val fuelTypeName: String? = "",
    val id: Int? = 0,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val nextAvailableMin: Int? = 0,
    val nextAvailableMinTime: String? = "",
    val numOfSeats: Int? = 0,
    val plateNumber: String? = "",
    val priceGroupName: String? = "",
    val vehicleImages: List<String?>? = listOf(),
    val vehicleMakeName: String? = "",
    val vehicleModelName: String? = "",
    val vehicleTypeName: String? = ""
)
