/*
 * Serializable request carrying the nullable integer id of a saved location to delete.
 */
package sg.bravetor.data.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DeleteSavedLocationRequest(
    var id: Int?,
)
