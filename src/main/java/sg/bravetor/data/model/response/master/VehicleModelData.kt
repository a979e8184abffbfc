/*
 * Serializable record of id, makeId, typeId and name, all nullable and defaulted, so each field is
 * optional.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleModelData(
    val id: Int? = 0,
    val makeId: Int? = 0,
    val name: String? = "",
    val typeId: Int? = 0
)
