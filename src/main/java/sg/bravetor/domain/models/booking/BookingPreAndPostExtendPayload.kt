/*
 * Bundles an integer booking id with the required preExtendStart and postExtendEnd strings.
 */
package sg.bravetor.domain.models.booking

data class BookingPreAndPostExtendPayload(
    val bookingId: Int,
    val postExtendEnd: String,
    val preExtendStart: String
)
