/*
 * Vehicle color entry; id and name lack defaults, so decoding requires both keys.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleColorData(
    val id: String,
    val name: String
)
