/*
 * Pairs a booking id with post-extend start and end values kept as strings.
 */
package sg.bravetor.domain.models.booking

data class PostExtendPayload(
    val bookingId: Int,
    val postExtendEnd: String,
    val postExtendStart: String
)
