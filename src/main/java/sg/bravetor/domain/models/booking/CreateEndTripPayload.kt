package sg.bravetor.domain.models.booking

/**
 * Data Class For End Trip
 */
data class CreateEndTripPayload (
    val bookingId : String,
    val endMileageSDK : Int
)
