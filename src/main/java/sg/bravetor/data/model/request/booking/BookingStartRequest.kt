package sg.bravetor.data.model.request.booking

import kotlinx.serialization.Serializable

/**
* Param to Start Booking
 */
@Serializable
data class BookingStartRequest(
    val bookingId: Int,
    val startMileageSDK: Int
)
