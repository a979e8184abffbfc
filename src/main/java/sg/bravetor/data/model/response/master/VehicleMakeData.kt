/*
 * Serializable pair of string id and name, both required and non-null when decoded.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleMakeData(
    val id: String,
    val name: String
)
