/*
 * Holds a car park's address, coordinates, lots and vehicles; every field is nullable but defaults
 * to an empty or zero value.
 */
package sg.bravetor.domain.models.rent

data class CarparkNextAvailVehicleData(
    val address: String? = "",
    val carParkLots: List<CarParkLot>? = listOf(),
    val description: String? = "",
    val id: Int? = 0,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val name: String? = "",
    val postalCode: String? = "",
    val totalAvailableVehicles: Int? = 0,
    val vehicles: List<VehicleNextAvail>? = listOf(),
)
