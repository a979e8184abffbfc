/*
 * Stop-charging request body whose three identifiers all default to null when unset.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class StopChargingRequest (
    val bookingId: Int? = null,
    val cpoProvider: Int? = null,
    val chargingSessionId: Int? = null,
)
