/*
 * Describes one vehicle in a car park listing, decoded through kotlinx.serialization; every field
 * is nullable and has a default, so any absent key still decodes.
 */
package sg.bravetor.domain.models.rent

import kotlinx.serialization.Serializable

/**
 * The fields address, distance and postalCode are var, so they can be set after decoding; distance
 * defaults to 0.0 rather than null.
 */
@Serializable
data class CarParkListVehicles(
    var address:String? = null,
    val bootSpace: String? = null,
    var distance:Double? = 0.0,
    val fuelTypeName: String? = null,
    val id: Int? = null,
    val images: List<String>? = null,
    val numSeats: Int? = null,
    val plateNumber: String? = null,
    var postalCode: String? = null,
    val priceGroupName: String? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val condominiumInfo: CondominiumInfo? = null
)
