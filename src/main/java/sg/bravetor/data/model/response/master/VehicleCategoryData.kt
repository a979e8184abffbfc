/*
 * Vehicle category pair; decoding fails unless both id and name are present.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class VehicleCategoryData(
    val id: String,
    val name: String
)
