/*
 * Pairs a booking id with pre-extend start and end values kept as strings.
 */
package sg.bravetor.domain.models.booking

data class PreExtendPayload(
    val bookingId: Int,
    val preExtendEnd: String,
    val preExtendStart: String
)
