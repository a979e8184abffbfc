/*
 * Carries a booking id, an integer rating and a starting mileage in kilometres.
 */
package sg.bravetor.domain.models.booking

data class AcknowledgePayload(
    val bookingId: String,
    val rating: Int,
    val startMileageKilometer: Int
)
