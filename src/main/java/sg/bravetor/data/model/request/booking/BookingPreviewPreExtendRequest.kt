/*
 * Serializable request for a booking's pre-extend start and end; every field has a default value.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingPreviewPreExtendRequest(
    val bookingId: Int = 0,
    val preExtendEnd: String = "",
    val preExtendStart: String = ""
)
