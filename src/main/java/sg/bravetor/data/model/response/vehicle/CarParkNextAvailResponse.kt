/*
 * Serializable car park record with location, lots, vehicles and an available-vehicle count.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Nullable fields with defaults let absent keys decode to empty or zero values.
 */
@Serializable
data class CarParkNextAvailResponse(
    val address: String? = "",
    val carParkLots: List<CarParkLotData?>? = listOf(),
    val description: String? = "",
    val id: Int? = 0,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val name: String? = "",
    val postalCode: String? = "",
    val totalAvailableVehicles: Int? = 0,
    val vehicles: List<VehicleNextAvailData?>? = listOf()
)
