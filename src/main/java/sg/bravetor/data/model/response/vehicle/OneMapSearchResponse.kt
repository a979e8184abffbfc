/*
 * Serializable page of location search results, where every field is nullable and has a default.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class OneMapSearchResponse(
    val found: Int? = 0,
    val totalNumPages: Int? = 0,
    val results: List<OneMapLocationData>? = null,
)
