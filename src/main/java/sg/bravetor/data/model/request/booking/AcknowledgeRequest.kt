/*
 * Serializable request body with a booking id, a rating and a starting mileage; only bookingId is
 * renamed, to booking_id, when serialized.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcknowledgeRequest(
    @SerialName("booking_id")
    val bookingId: String,
    val rating: Int,
    val startMileageKilometer: Int,
)
