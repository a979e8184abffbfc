/*
 * Holds one car park's serializable listing data and, on construction, copies its address,
 * distance and postal code onto every listed vehicle.
 */
package sg.bravetor.domain.models.rent

import kotlinx.serialization.Serializable

@Serializable
data class CarParkListDetails(
    var address: String? = null,
    val carParkLots: List<CarParkLot>? = null,
    var distance: Double? = null,
    val id: Int? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val name: String? = null,
    var postalCode: String? = null,
    val totalAllVehicles: Int? = null,
    val totalAvailableVehicles: Int? = null,
    val totalUnavailableVehicles: Int? = null,
    val totalVehicles: Int? = null,
    val condominiumInfo: CondominiumInfo? = null,
    val vehicles: List<CarParkListVehicles>? = null
) {
    /**
     * The copy runs only once, here; later reassigning address, distance or postalCode leaves the
     * vehicles' values unchanged, and a null vehicles list skips it.
     */
    init {
        // Copy the car park's location details onto each of its vehicles
        vehicles?.forEach {
            it.address = address
            it.distance = distance
            it.postalCode = postalCode
        }
    }
}
