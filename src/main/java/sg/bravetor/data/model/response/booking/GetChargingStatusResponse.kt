/*
 * Serializable charging-status reply; isPluggedIn stays null when the field is absent.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class GetChargingStatusResponse (
        val isPluggedIn : Boolean? = null
)
