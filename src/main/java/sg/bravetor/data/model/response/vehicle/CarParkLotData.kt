/*
 * Serializable car park level with its lot numbers; a missing level decodes as empty string,
 * missing lotNumbers as null.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class CarParkLotData(
    val level: String? = "",
    val lotNumbers: List<String>? = null
)
