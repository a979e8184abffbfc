/*
 * Serializable image record whose four nullable fields stay null when missing from input.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class SelfieImageData(
    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
