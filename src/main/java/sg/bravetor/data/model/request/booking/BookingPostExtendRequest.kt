/*
 * Serializable request body pairing an Int booking id with post-extension start and end strings.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingPostExtendRequest(
    val bookingId: Int,
    val postExtendEnd: String,
    val postExtendStart: String,
)
