/*
 * Pairs a booking id with a flag saying whether to lock it.
 */
package sg.bravetor.domain.models.booking

data class CreateBookingLockPayload(
    val bookingId: String,
    val isLock: Boolean
)
