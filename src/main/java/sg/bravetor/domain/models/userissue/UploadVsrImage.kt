/*
 * Carries one required image identifier, serializable through kotlinx.serialization.
 */
package sg.bravetor.domain.models.userissue

import kotlinx.serialization.Serializable

@Serializable
data class UploadVsrImage(
    val imageIdentifier: String
)
