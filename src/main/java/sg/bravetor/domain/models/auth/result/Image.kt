/*
 * Describes an image by file names, URL and an isOld flag, all nullable and defaulting to null.
 */
package sg.bravetor.domain.models.auth.result

data class Image(
    val actualFileName: String? = null,
    val fileName: String? = null,
    val imageUrl: String? = null,
    val isOld: Boolean? = null
)
