/*
 * Serializable vehicle model record; every field may be null.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleModel(
    val id: Int?,
    val makeId: Int?,
    val name: String?,
    val typeId: Int?
)
