/*
 * Serializable vehicle type record holding an integer id and name.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

/**
 * No defaults, so decoding fails if either field is missing.
 */
@Serializable
data class VehicleTypeData(
    val id: Int,
    val name: String
)
