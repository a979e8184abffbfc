/*
 * Serializable request body holding just a String booking id.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingCancelRequest(
    val bookingId: String,
)
