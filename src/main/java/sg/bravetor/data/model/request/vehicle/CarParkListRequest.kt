/*
 * Holds optional car park search filters for location, time window, seats, price groups and
 * vehicle types, serializable with kotlinx.serialization.
 */
package sg.bravetor.data.model.request.vehicle

import kotlinx.serialization.Serializable

/**
 * No field has a default, so callers must pass every argument, even when null.
 */
@Serializable
data class CarParkListRequest(
    val end: String?,
    val latitude: Double?,
    val longitude: Double?,
    val numSeats: Int?,
    val priceGroupIds: List<Int>?,
    val start: String?,
    val vehicleTypeIds: List<Int>?
)
