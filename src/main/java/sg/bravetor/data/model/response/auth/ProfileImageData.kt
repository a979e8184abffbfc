/*
 * Holds profile image details decoded with kotlinx.serialization, where every field defaults to
 * null when its JSON key is absent.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ProfileImageData(
    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
