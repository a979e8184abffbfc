/*
 * Request body naming a booking and its new end date, serialized with snake_case JSON keys.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtendBookingRequest(
    @SerialName("booking_id") val bookingId: String,
    @SerialName("extend_end_date") val extendEndDate: String,
)
