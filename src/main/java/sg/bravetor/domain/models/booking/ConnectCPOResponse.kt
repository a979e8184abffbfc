/*
 * kotlinx-serializable result holding an optional charging session id, null by default.
 */
package sg.bravetor.domain.models.booking

import kotlinx.serialization.Serializable

@Serializable
data class ConnectCPOResponse(
    val chargingSessionId: Int? = null
)
