/*
 * Serializable request body whose fields are all nullable and default to null, so callers set only
 * the ones they need.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class ConnectCPORequest(
    val bookingId: Int? = null,
    val cpoProvider: Int? = null,
    val fromQr: Boolean? = null,
    val id: String? = null,
    val vehicleId: Int? = null
)
