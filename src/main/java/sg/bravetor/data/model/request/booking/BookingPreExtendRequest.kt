/*
 * Serializable request body pairing an Int booking id with pre-extension start and end strings.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingPreExtendRequest(
    val bookingId: Int,
    val preExtendEnd: String,
    val preExtendStart: String,
)
