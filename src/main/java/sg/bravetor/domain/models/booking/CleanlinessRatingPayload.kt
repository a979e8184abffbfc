/*
 * Pairs a booking id with the cleanliness rating given to it.
 */
package sg.bravetor.domain.models.booking

data class CleanlinessRatingPayload(
    val bookingId: Int,
    val cleanlinessRating: Int
)
