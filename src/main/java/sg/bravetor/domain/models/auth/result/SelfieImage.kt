/*
 * Serializable selfie image metadata; every field is optional and defaults to null when absent.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

@Serializable
data class SelfieImage(
    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
