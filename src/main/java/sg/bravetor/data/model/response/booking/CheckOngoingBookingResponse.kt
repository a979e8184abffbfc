/*
 * Serializable reply saying whether a booking is ongoing; a missing field decodes as false.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class CheckOngoingBookingResponse(
    val hasOngoing: Boolean? = false
)
