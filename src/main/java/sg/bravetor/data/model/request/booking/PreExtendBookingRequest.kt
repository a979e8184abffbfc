/*
 * Request body giving a booking id and extension start and end dates, with the dates sent as plain
 * unparsed strings.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreExtendBookingRequest(
    @SerialName("booking_id") val bookingId: String,
    @SerialName("extend_start_date") val extendStartDate: String,
    @SerialName("extend_end_date") val extendEndDate: String,
)
