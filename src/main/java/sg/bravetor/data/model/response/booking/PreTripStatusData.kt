/*
 * Serializable pre-trip status record whose nullable fields all default to null when missing from
 * decoded data.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class PreTripStatusData(
    val status: Int? = null,
    val sides: List<Int>? = null,
    val createdAt: String?= null
)
