/*
 * Request body that carries a single booking id under the booking_id key.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForceOngoingBookingRequest(@SerialName("booking_id") val bookingId: String)
