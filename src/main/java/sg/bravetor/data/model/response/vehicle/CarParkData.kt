/*
 * Serializable car park record with coordinates, address and descriptive text; its lots, images
 * and condo name are optional.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing when decoding; all others must be present.
 */
@Serializable
data class CarParkData(
    val address: String,
    val carParkLots: List<CarParkLotData>? = null,
    val description: String,
    val id: Int,
    val images: List<String>? = null,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val postalCode: String,
    val condoName: String? = null,
)
