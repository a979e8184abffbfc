/*
 * Flags whether an ongoing booking exists, false when not given.
 */
package sg.bravetor.domain.models.booking

data class CheckOngoingBooking(
    val hasOngoing: Boolean = false,
)
