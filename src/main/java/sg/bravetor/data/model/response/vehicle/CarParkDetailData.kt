package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

/**
 * The response side of CarParkDetail.
 */
@Serializable
data class CarParkDetailData(
    val address: String? = null,
    val carParkId: String? = null,
    val carParkLots: List<CarParkLotData>? = null,
    val description: String? = null,
    val id: Int? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val name: String? = null,
    val postalCode: String? = null,
    val condoName: String? = null
)
