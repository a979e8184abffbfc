/*
 * Serializable body holding the required list of image identifiers to delete.
 */
package sg.bravetor.data.model.request.userreportedissue

import kotlinx.serialization.Serializable

@Serializable
data class DeleteVsrImageRequest(
    val imageIdentifiers: List<String>
)
