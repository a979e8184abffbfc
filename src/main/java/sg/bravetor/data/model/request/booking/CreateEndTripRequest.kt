/*
 * Pairs a string booking ID with an end mileage for serialization.
 */
package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

@Serializable
data class CreateEndTripRequest(
    val bookingId: String,
    val endMileageSDK: Int
)
