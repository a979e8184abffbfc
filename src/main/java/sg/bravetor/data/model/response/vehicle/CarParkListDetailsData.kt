/*
 * Car park list entry decoded from JSON by kotlinx.serialization; when built, it pushes its own
 * location fields down onto each nested vehicle entry.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class CarParkListDetailsData(
    var address: String? = null,
    val carParkLots: List<CarParkLotData>? = null,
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
    val vehicles: List<CarParkListVehiclesData>? = null,
    val reservedFor: CondoReservationData? = null
) {
    /**
     * Runs only at construction and does nothing when vehicles is null, so later changes to
     * address, distance or postalCode here never reach the vehicles.
     */
    init {
        vehicles?.forEach {
            it.address = address
            it.distance = distance
            it.postalCode = postalCode
        }
    }
}
