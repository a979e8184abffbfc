/*
 * Serializable profile image reference; all four fields are nullable and default to null.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

@Serializable
data class ProfileImage(

    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
