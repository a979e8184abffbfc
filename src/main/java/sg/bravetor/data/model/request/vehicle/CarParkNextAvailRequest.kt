/*
 * Query for a car park's next availability, sent as a serialized request.
 */
package sg.bravetor.data.model.request.vehicle

import kotlinx.serialization.Serializable

/**
 * Optional fields fall back to zero, an empty string or an empty list when absent.
 */
@Serializable
data class CarParkNextAvailRequest(
    val carParkId: Int,
    val endDate: String,
    val latitude: Double,
    val longitude: Double,
    val numSeats: Int? = 0,
    val priceGroupId: Int? = 0,
    val startDate: String? = "",
    val vehicleTypeIds: List<Int>? = emptyList()
)
