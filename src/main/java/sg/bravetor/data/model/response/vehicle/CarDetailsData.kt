/*
 * Carries the details of one vehicle, decoded from serialized data with kotlinx.serialization.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the input decode to null, or to 0 for id,
 * instead of failing.
 */
@Serializable
data class CarDetailsData(
    val bootSpace: String? = null,
    val description: String? = null,
    val distance: Int? = null,
    val id: Int = 0,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val numOfSeats: Int? = null,
    val plateNumber: String? = null,
    val vehicleFuelName: String? = null,
    val vehicleImages: List<String>? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val vehicleTypeName: String? = null
)
