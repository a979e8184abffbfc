/*
 * Same shape as CarParkLotData, but a missing level decodes as null and missing lotNumbers as an
 * empty list.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class CarParkLotsData(
    val level: String? = null,
    val lotNumbers: List<String>? = emptyList()
)
