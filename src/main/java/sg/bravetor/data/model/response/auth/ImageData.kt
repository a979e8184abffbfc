/*
 * Holds one image's file names, URL and isOld flag; omitted JSON keys decode as null.
 */
package sg.bravetor.data.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class ImageData(
    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
