/*
 * Carries a booking id with proposed extension start and end times as strings.
 */
package sg.bravetor.domain.models.booking

data class BookingPreviewPreExtendPayload(
    val bookingId: Int,
    val preExtendEnd: String,
    val preExtendStart: String
)
