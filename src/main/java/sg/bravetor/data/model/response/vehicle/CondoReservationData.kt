/*
 * Serializable name and action pair; both default to null when absent.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable

@Serializable
data class CondoReservationData(
    val name: String? = null,
    val action: String? = null
)
