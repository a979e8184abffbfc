/*
 * Serializable booking request with an id, a pre-extend start and a post-extend end, all required.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingPreviewPreAndPostExtendRequest(
    val bookingId: Int,
    val postExtendEnd: String,
    val preExtendStart: String
)
