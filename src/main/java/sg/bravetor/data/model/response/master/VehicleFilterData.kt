/*
 * Serializable id and name; defaults let decoding proceed when either field is absent.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleFilterData(
    val id: Int = 0,
    val name: String? = "",
)
