/*
 * Pairs a nullable integer booking id with a nullable correlation id string.
 */
package sg.bravetor.domain.models.booking

data class BookingCreate(
    val bookingId: Int?,
    val correlationId: String?,
)
