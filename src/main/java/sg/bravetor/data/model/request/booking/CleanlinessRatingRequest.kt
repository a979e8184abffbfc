/*
 * Serializable request body that pairs a booking id with its cleanliness rating.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class CleanlinessRatingRequest(
    val bookingId: Int,
    val cleanlinessRating: Int,
)
