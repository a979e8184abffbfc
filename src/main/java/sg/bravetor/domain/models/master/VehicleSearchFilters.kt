/*
 * Serializable filter options for price, seats and vehicle type; each list defaults to empty but
 * may still be null.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleSearchFilters(
    val priceGroups: List<VehicleFilter>? = listOf(),
    val seats: List<VehicleSeat>? = listOf(),
    val vehicleTypes: List<VehicleFilter>? = listOf()
)
