package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

/**
 * Response wrapper for vehicle search filters.
 */
@Serializable
data class VehicleSearchFiltersResponse(
    val priceGroups: List<VehicleFilterData?>? = emptyList(),
    val seats: List<Int?>? = emptyList(),
    val vehicleTypes: List<VehicleFilterData>? = emptyList()
)
